/*
 * Tests how ForumFilter turns forum markup tags into HTML. The no-argument getFilterString applies
 * the chain of tags covered here: links, e-mail, colour, alignment, bold, italic, underline and
 * code. The one-argument form runs a single filter chosen by its class name. The last tests check
 * that text taken from a post cannot leave an attribute value: a quote becomes &quot;, and a value
 * with a script URL or a space is left as the raw tag.
 */
package com.lannotro.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ForumFilterTest {

    private String chain(String s) {
        return new ForumFilter(s).getFilterString();
    }

    private String named(String s, String filter) {
        return new ForumFilter(s).getFilterString(filter);
    }

    @Test
    public void urlAndEmailTagsBecomeLinks() {
        assertEquals("<a href=\"http://a.example\" target=\"_blank\">http://a.example</a>", chain("[url] http://a.example [/url]"));
        // Tag names match in either case: [URL] works like [url], and the spaces around the
        // address in the first case are trimmed.
        assertEquals("<a href=\"http://a.example\" target=\"_blank\">site</a>", chain("[URL=http://a.example]site[/URL]"));
        assertEquals("<a href=\"mailto:x@a.example\">x@a.example</a>", chain("[email]x@a.example[/email]"));
        assertEquals("<a href=\"mailto:x@a.example\">me</a>", chain("[email=x@a.example]me[/email]"));
    }

    @Test
    public void colorAlignAndTextStyle() {
        // Nested tags are converted from the outside in, keeping their order.
        assertEquals("<font color=red><div align=center><b>a</b><i>b</i><u>c</u></div></font>",
                chain("[color=red][align=center][b]a[/b][I]b[/I][u]c[/u][/align][/color]"));
        // An alignment value outside those accepted, such as middle, leaves the whole tag as
        // typed.
        assertEquals("[align=middle]x[/align]", chain("[align=middle]x[/align]"));
    }

    @Test
    public void codeKeepsTextAsTyped() {
        // The body is kept as typed, tab and newline included. $1 stays literal rather than being
        // read as a back-reference.
        assertEquals("<pre>a\n\tb $1</pre>", chain("[code]a\n\tb $1[/code]"));
    }

    @Test
    public void namedFiltersRunByClassName() {
        // AutoFilter only wraps a bare www address in [url] tags; turning that into a link is left
        // to the chain.
        assertEquals("[url]www.a.example[/url] x", named("www.a.example x", "AutoFilter"));
        // [em=3] picks emot/em3.gif, so the number is copied straight into the image file name.
        assertEquals("<img src=emot/em3.gif>", named("[em=3]", "SmileFilter"));
        assertEquals("<bgsound src=\"a.mid\" border=0><img src=images/mid.gif width=16 height=16 alt=音乐>", named("[sound]a.mid[/sound]", "SoundFilter"));
        assertEquals("<a href=\"p.gif\" target=\"_blank\"><img src=\"p.gif\" border=0 alt=\"按此在新窗口浏览图片\" onload=\"javascript:if(this.width>screen.width-333)this.width=screen.width-333;\" /></a>",
                named("[img]p.gif[/img]", "ImgFilter"));
        // A name with no matching filter returns the text unchanged instead of failing.
        assertEquals("[b]unchanged", named("[b]unchanged", "NoSuchFilter"));
    }

    @Test
    public void postTextStaysInsideTheAttributes() {
        assertEquals("[url=javascript:history.back()]返回[/url]", chain("[url=javascript:history.back()]返回[/url]"));
        assertEquals("[img]javascript:history.back()[/img]", named("[img]javascript:history.back()[/img]", "ImgFilter"));
        // A double quote in the path is escaped, so it cannot close the href value.
        assertTrue(named("[img]a\"b.gif[/img]", "ImgFilter").startsWith("<a href=\"a&quot;b.gif\" target"));
        // $1 in the path appears as typed in the output.
        assertTrue(named("[img]$1.gif[/img]", "ImgFilter").startsWith("<a href=\"$1.gif\" target"));
        assertTrue(named("[sound]a b$1.mid[/sound]", "SoundFilter").startsWith("<bgsound src=\"a b$1.mid\" border=0>"));
        // A space inside the colour value stops the match, so the text cannot add a second
        // attribute.
        assertEquals("[color=dark red]x[/color]", chain("[color=dark red]x[/color]"));
        assertEquals("[em=1 2]", named("[em=1 2]", "SmileFilter"));
    }

    @Test
    public void nestedStylesAreAllConverted() {
        // The inner italic is converted along with the outer bold.
        assertEquals("<b><i>a</i>b</b>", chain("[b][i]a[/i]b[/b]"));
    }
}
