/*
 * Collects a request's form data into a Request of text fields and a Files of uploads. A request
 * that is not multipart just has its parameters copied. A multipart request is read part by part
 * through the Servlet Part API, and each part's bytes are loaded fully into memory. Call upload
 * before getRequest or getFiles, which return the same filled objects.
 */
package com.lannotro.upload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * 读取 multipart/form-data 表单：表单字段和上传文件
 */
public class SmartUpload
{
	private Request request = new Request();
	private Files files = new Files();

	public void upload(HttpServletRequest httpRequest) throws Exception
	{
		String contentType = httpRequest.getContentType();
		if (contentType == null || !contentType.startsWith("multipart/"))
		{
			Enumeration<String> names = httpRequest.getParameterNames();
			while (names.hasMoreElements())
			{
				String name = names.nextElement();
				// getParameter gives only the first value of a repeated name.
				request.putParameter(name, httpRequest.getParameter(name));
			}
			return;
		}
		// Field bytes are decoded in the request's declared encoding, falling back to UTF-8 when
		// none is set.
		String encoding = httpRequest.getCharacterEncoding();
		if (encoding == null)
			encoding = "UTF-8";
		for (Part part : httpRequest.getParts())
		{
			byte[] data = readAll(part.getInputStream());
			// A part with no submitted file name is an ordinary field and becomes text; a part
			// with one is kept as raw bytes.
			if (part.getSubmittedFileName() == null)
				request.putParameter(part.getName(), new String(data, encoding));
			else
				files.addFile(new File(part.getSubmittedFileName(), data));
		}
	}

	/**
	 * Reads until end of stream in 8 KB chunks, closes the stream, and returns every byte read; an
	 * empty part gives an empty array.
	 */
	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	public Request getRequest()
	{
		return request;
	}

	public Files getFiles()
	{
		return files;
	}
}
