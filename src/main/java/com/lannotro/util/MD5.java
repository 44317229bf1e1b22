/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex digits; User compares this value
 * with the stored password.
 */
package com.lannotro.util;

import java.security.MessageDigest;

/**
 * 计算字符串的MD5，返回32位十六进制数字。
 */
public class MD5
{
	public String getMD5ofStr(String s)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}
}
