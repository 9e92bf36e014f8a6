package com.hihonor.hwddmp.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class HexUtils
{
	/**
	 * 转换int 8位数字为十六进制 return String
	 */
	public static String int8ToHex(int n)
	{
		String tmp = new String();
		tmp = (n > 0xF ? "" : "0") + Integer.toHexString(n & 0xFF);
		return tmp;
	}

	/**
	 * 转换int 16位数字为十六进制 return String two bytes (XX xx)
	 */
	public static String int16ToHex(int n)
	{
		String tmp = new String();
		tmp += int8ToHex((n & 0xFF00) >> 8);
		tmp += int8ToHex(n & 0xFF);
		return tmp;
	}

	/**
	 * 转换uint16数字为十六进制 return String two bytes (XX xx)
	 */
	public static String intToUint16Hex(int n)
	{
		String tmp = new String();

		tmp += intToHex((n >> 8) & 0xFF);

		tmp += intToHex(n & 0xFF);

		return tmp;
	}

	/**
	 * 转换uint32数字为十六进制 return String (XX xx xx xx)
	 */
	public static String intToUint32Hex(long n)
	{
		String tmp = new String();

		tmp += intToHex((int) ((n >> 24) & 0xFF));

		tmp += intToHex((int) ((n >> 16) & 0xFF));

		tmp += intToHex((int) ((n >> 8) & 0xFF));

		tmp += intToHex((int) (n & 0xFF));

		return tmp;
	}

	/**
	 * int 转换 16进制
	 *
	 * @param n
	 * @return String
	 */
	public static String getTotalLengthHex(int n)
	{
		String tmp = new String();
		if (n > 0x7f)
		{
			tmp += intToHex((n >> 7) + 0x80);
			tmp += intToHex(n & 0x7f);
		}
		else
		{
			tmp += intToHex(n);
		}
		return tmp;
	}

	/**
	 * int 转换 16进制 return String
	 */
	public static String intToHex(int n)
	{
		String hex = "";
		if (n >= 0)
		{
			if (16 > n)
			{
				hex = "0" + Integer.toHexString(n);
			}
			else
			{
				hex = Integer.toHexString(n);

				if ((hex.length() % 2) != 0)
				{
					hex = "0" + hex;
				}
			}
		}
		else
		{
			hex = Integer.toHexString(n);
			hex = hex.substring(hex.length() - 2, hex.length());
		}
		return hex;
	}

	/**
	 * 转换 byte to Int return int (8 bit 有符号)
	 */
	public static int byteToInt(byte b)
	{
		int tmp = b;
		if ((tmp & 0x80) > 0)
		{
			tmp = tmp - 128 < 0 ? tmp + 128 : tmp - 128;
		}
		return tmp;
	}

	/**
	 * 转换 byte Array to Hex Str return String
	 */
	public static String byteToHex(byte[] b)
	{
		if (b == null)
		{
			return null;
		}
		String result = "";
		String hex = "";
		for (int i = 0; i < b.length; i++)
		{
			hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1)
			{
				hex = '0' + hex;
			}
			result += hex;
		}
		return result.toUpperCase(Locale.US).trim();
	}

	/**
	 * Hex to byte[].
	 *
	 * @param str the str
	 * @return the byte[]
	 */
	public static byte[] hexToBytes(String str)
	{
		if (str == null)
		{
			return null;
		}
		// Spaces are removed, then each pair is one byte; a trailing odd digit is dropped. "0A FF"
		// gives {10, -1}. Non-hex text throws NumberFormatException.
		str = str.replace(" ", "");
		byte[] buffer = new byte[str.length() / 2];
		for (int i = 0; i < buffer.length; i++)
		{
			String hexByteValue = str.substring(i * 2, i * 2 + 1)
				+ str.substring(i * 2 + 1, i * 2 + 2);
			buffer[i] = (byte) Integer.parseInt(hexByteValue, 16);
		}
		return buffer;
	}

	/**
	 * Integer类型数据转换为 16 进制数据内容字符串 time transfer int to str
	 *
	 * @param n the n
	 * @return int
	 */
	public static int timeTransfer_intToStr(int n)
	{
		int year = n < 100 ? 0 : n / 100;
		int mon = n < 100 ? n : n % 100;
		String hexYear = intToHex(year);
		String hexMon = intToHex(mon);
		return Integer.parseInt(hexYear + hexMon, 16);
	}

	/**
	 * 字符串转换成十六进制字符串 string transfer to hex
	 *
	 * @param str the str
	 * @return String
	 */
	public static String stringToHex(String str)
	{
		if (TextUtils.isEmpty(str))
		{
			return null;
		}
		byte[] bs = new byte[0];
		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		try
		{
			bs = str.getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{

		}
		int bit;

		for (int i = 0; i < bs.length; i++)
		{
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(chars[bit]);
			bit = bs[i] & 0x0f;
			sb.append(chars[bit]);
		}
		return sb.toString().trim();
	}

	/**
	 * 将十六进制的字符串转换成字符串 hex transfer to string
	 *
	 * @param hexStr the hex str
	 * @return String
	 */
	public static String hexToString(String hexStr)
	{
		if (hexStr == null)
		{
			return null;
		}
		String str = "0123456789ABCDEF";
		char[] hexs = hexStr.toCharArray();
		byte[] bytes = new byte[hexStr.length() / 2];
		int n;

		// Each character pair becomes one byte, high digit first, and the bytes are decoded as
		// UTF-8.
		for (int i = 0; i < bytes.length; i++)
		{
			n = str.indexOf(hexs[2 * i]) * 16;
			n += str.indexOf(hexs[2 * i + 1]);
			bytes[i] = (byte) (n & 0xff);
		}
		try
		{
			return new String(bytes, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return null;
		}
	}

	/**
	 * string transfer to unicode
	 */
	public static String stringToUnicode(String str)
	{
		if (str == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		char c;
		String value;
		for (int i = 0; i < str.length(); i++)
		{
			c = str.charAt(i);
			value = Integer.toHexString(c);
			// Characters up to 0x80 are prefixed with "00": 'A' gives "0041".
			if (c > 0x80)
			{
				sb.append(value);
			}
			else
			{
				sb.append("00" + value);
			}

		}
		return sb.toString();
	}

	/**
	 * unicode transfer to string
	 */
	public static String unicodeToString(String str)
	{
		if (str == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String strTemp, chineseLeft, chineseRight, chineseString;
		String strHex;
		// Reads groups of four hex digits as one code point: "0041" gives 0x0000 + 0x41 = 65, i.e.
		// "A". Leftover digits are dropped.
		int strLength = str.length() / 4;
		for (int i = 0; i < strLength; i++)
		{
			strTemp = str.substring(i * 4, (i + 1) * 4);
			chineseLeft = strTemp.substring(0, 2) + "00";
			chineseRight = strTemp.substring(2);
			strHex = Integer.valueOf(chineseLeft, 16) + Integer.valueOf(chineseRight, 16)
				+ "";
			chineseString = new String(Character.toChars(Integer.valueOf(strHex)));
			sb.append(chineseString);
		}
		return sb.toString();
	}

	/**
	 * 时间转换成时间字符串 time transfer int to str
	 *
	 * @param n the n
	 * @return String
	 */
	public static String time_intToStr(int n)
	{
		// No zero padding: 930 gives "9:30", 905 gives "9:5".
		int hour = n < 100 ? 0 : n / 100;
		int min = n < 100 ? n : n % 100;
		return hour + ":" + min;
	}

	/**
	 * 时间字符串转换成时间戳 time transfer str to int
	 *
	 * @param t the t
	 * @return int
	 */
	public static int time_StrToint(String t)
	{
		// Needs a colon: "9:30" gives 930. Without one, substring throws.
		String h = t.substring(0, t.indexOf(":"));
		String m = t.substring(t.indexOf(":") + 1, t.length());
		return Integer.parseInt(h, 10) * 100 + Integer.parseInt(m, 10);
	}
}
