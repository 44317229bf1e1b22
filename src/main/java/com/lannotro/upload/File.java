/*
 * Holds one uploaded file's name and raw bytes. Only code in this package can build one. It
 * reports its size and extension and writes its bytes to disk.
 */
package com.lannotro.upload;

import java.io.FileOutputStream;

/**
 * 一个上传文件
 */
public class File
{
	private String fileName;
	private byte[] data;

	File(String fileName, byte[] data)
	{
		this.fileName = fileName;
		this.data = data;
	}

	// 表单中没有选择文件
	public boolean isMissing()
	{
		// An empty name and a zero-length body both count as no file.
		return fileName.equals("") || data.length == 0;
	}

	public int getSize()
	{
		return data.length;
	}

	// 文件扩展名，不含点
	public String getFileExt()
	{
		// The last dot is used, so archive.tar.gz gives gz, and a trailing dot gives an empty
		// string.
		int dot = fileName.lastIndexOf('.');
		if (dot == -1)
			return "";
		return fileName.substring(dot + 1);
	}

	public void saveAs(String path) throws Exception
	{
		FileOutputStream out = new FileOutputStream(path);
		try
		{
			out.write(data);
		}
		finally
		{
			// Closing in finally releases the stream even when write fails.
			out.close();
		}
	}
}
