/*
 * Plays the part of browsers in the servlet tests. Each client keeps its own mock session, so a
 * login made through one client carries into that client's later calls but not into other clients'
 * calls. All clients share one ForumServlet, which is created and initialised the first time any
 * client is constructed. Every request goes through send, which attaches the session, sets do to
 * the job name, adds the name/value pairs and returns the response body as text.
 */
package com.lannotro.forum;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** One browser: its own session, sending requests to a ForumServlet. */
public class ForumClient {
    /**
     * Static, so the servlet and any state it holds live across all clients and tests in the same
     * JVM.
     */
    private static ForumServlet servlet;
    private final MockHttpSession session = new MockHttpSession();

    public ForumClient() throws Exception {
        if (servlet == null) {
            servlet = new ForumServlet();
            // The file: base makes context paths resolve under target/webapp on disk, which is
            // where uploaded files are later looked for.
            servlet.init(new MockServletConfig(new MockServletContext("file:target/webapp")));
        }
    }

    /** do=job with name, value pairs; the body of the answer. */
    public String call(String job, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/forum");
        return send(request, job, params);
    }

    /** The same as a multipart/form-data form carrying one file. */
    public String upload(String fileName, String content, String job, String... params) throws Exception {
        MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
        request.setContentType("multipart/form-data; boundary=x");
        // params alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException
        // at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.addPart(new MockPart(params[i], params[i + 1].getBytes("UTF-8")));
        }
        // The file travels as a part named file, carrying its own file name and its content as
        // UTF-8 bytes.
        request.addPart(new MockPart("file", fileName, content.getBytes("UTF-8")));
        // send also adds every pair as an ordinary parameter, so the servlet can read them either
        // as parts or as parameters.
        return send(request, job, params);
    }

    private String send(MockHttpServletRequest request, String job, String... params) throws Exception {
        request.setSession(session);
        request.addParameter("do", job);
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    public ForumClient login(String name, String password) throws Exception {
        // The login page text is thrown away. Returning the same client lets a test log in and
        // call in one expression.
        call("login", "username", name, "password", password);
        return this;
    }
}
