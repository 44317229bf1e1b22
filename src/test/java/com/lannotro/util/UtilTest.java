/*
 * Tests the request-parameter helpers, HTML escaping, string replacement, the MD5 helper and
 * ForumDate's formats, each called directly without a servlet.
 */
package com.lannotro.util;

import static org.junit.Assert.assertEquals;

import com.lannotro.forum.ForumDate;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UtilTest {

    @Test
    public void parameterDefaults() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("page", "3");
        request.addParameter("name", "x");
        // A missing parameter reads as an empty string, not null.
        assertEquals("", ParameterUtils.getString(request, "missing"));
        assertEquals("x", ParameterUtils.getString(request, "name"));
        assertEquals(3, ParameterUtils.getInt(request, "page"));
        // A non-numeric value and a missing one both read as 0.
        assertEquals(0, ParameterUtils.getInt(request, "name"));
        assertEquals(0, ParameterUtils.getInt(request, "missing"));
    }

    @Test
    public void quotesBecomeReferencesThatHtmlKeeps() {
        // toQuoteMark turns ' and " into &#39; and &#34;. toHtml then escapes < and >, leaves
        // those references alone and turns \r\n into <br>.
        String stored = StringUtils.toHtml(StringUtils.toQuoteMark("it's \"<b>\"\r\nnext"));
        assertEquals("it&#39;s &#34;&lt;b&gt;&#34;<br>next", stored);
        // Each non-overlapping ",," is replaced, so "a,,b,,c" becomes "a-b-c".
        assertEquals("a-b-c", StringUtils.replaceString("a,,b,,c", ",,", "-"));
    }

    @Test
    public void md5OfKnownString() {
        // The expected value is the standard MD5 digest of "abc", written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5().getMD5ofStr("abc"));
    }

    @Test
    public void dateFormats() throws Exception {
        java.util.Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2003-05-30 17:43:01");
        assertEquals("2003-05-30 17:43:01", ForumDate.dateToString(d));
        assertEquals("2003-05-30", ForumDate.dateToShortString(d));
        // dateToCode joins the digits without separators: 2003-05-30 17:43:01 becomes
        // 20030530174301.
        assertEquals("20030530174301", ForumDate.dateToCode(d));
        // A null date gives an empty string instead of throwing.
        assertEquals("", ForumDate.dateToString(null));
    }
}
