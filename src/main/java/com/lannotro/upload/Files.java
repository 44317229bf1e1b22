/*
 * Ordered list of uploaded files that package code fills and callers read by index.
 */
package com.lannotro.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * SmartUpload读到的上传文件
 */
public class Files
{
	private List<File> files = new ArrayList<File>();

	void addFile(File file)
	{
		files.add(file);
	}

	public int getCount()
	{
		return files.size();
	}

	public File getFile(int index)
	{
		// An index outside 0 to getCount()-1 makes the list throw IndexOutOfBoundsException.
		return files.get(index);
	}
}
