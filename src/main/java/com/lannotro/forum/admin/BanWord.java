/*
 * Keeps the banword table in step with a newline-separated list posted by an administrator, and
 * reads the table back as the same kind of text. setBanWord inserts each trimmed, non-blank line
 * that countBanWord reports as absent, then deletes every row that matches none of the submitted
 * lines. countBanWord reads the word from the shared banWord field, so that field must be set
 * before each call. An empty submission clears the whole table.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class BanWord {
	private String banWordContent = "";
	/**
	 * Holds the line setBanWord is currently processing, which countBanWord reads; getBanWord
	 * reuses it as its result buffer.
	 */
	private String banWord = "";

	// 设置禁用词汇
	public void setBanWord(HttpServletRequest request)
			throws DBConnectException {
		DBConnect myConn = null;
		DBConnect insertConn = null;
		DBConnect deleteConn = null;
		try {
			banWordContent = ParameterUtils.getString(request,
					"banWordContent");
			myConn = new DBConnect();
			if (!banWordContent.equals("")) {
				// Splitting on \n leaves any \r from CRLF input at the end of a line, and trim
				// removes it, so "a\r\nb" yields "a" and "b".
				String[] banWordArray = banWordContent.split("\n");
				List<String> keepWords = new ArrayList<String>();
				String delete = "delete from banword where";
				for (int i = 0; i < banWordArray.length; i++) {
					banWord = banWordArray[i].trim();
					if (!banWord.equals("")) {
						// One placeholder is added per kept word, so two words give "delete from
						// banword where banword!=? and banword!=?", bound in keepWords order
						// below.
						if (delete.endsWith(" where"))
							delete += " banword!=?";
						else
							delete += " and banword!=?";
						keepWords.add(banWord);
						// A word is inserted only when its count is zero, so resubmitting existing
						// words or repeating a word in the list adds no duplicate rows.
						if (countBanWord() == 0) {
							insertConn = new DBConnect(
									"insert into banword (banword) values (?)");
							insertConn.setString(1, banWord);
							insertConn.executeUpdate();
							insertConn.close();
						}
					}
				}
				// If every line was blank, the where clause was never completed and the whole
				// table is cleared instead; otherwise placeholder i+1 binds keepWords.get(i).
				deleteConn = new DBConnect(keepWords.isEmpty() ? "delete from banword" : delete);
				for (int i = 0; i < keepWords.size(); i++) {
					deleteConn.setString(i + 1, keepWords.get(i));
				}
				deleteConn.executeUpdate();
				deleteConn.close();

			} else
				myConn.executeUpdate("delete from banword");
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
			if (insertConn != null) insertConn.close();
			if (deleteConn != null) deleteConn.close();
		}
	}

	// 统计同样的禁用词汇的数量
	private int countBanWord() throws DBConnectException {
		DBConnect myConn = null;
		try {
			myConn = new DBConnect(
					"select count(*) from banword where banword=?");
			myConn.setString(1, banWord);
			myConn.executeQuery();
			if (myConn.next()) {
				// Reads the single count row; 0 is returned only if no row comes back.
				return (myConn.getInt(1));
			} else {
				return (0);
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (myConn != null) {
					myConn.close();
				}
			} catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	// 取得禁用词汇
	public String getBanWord() throws DBConnectException {
		try {
			DBConnect myConn = new DBConnect("select banword from banword");
			myConn.executeQuery();
			banWord = "";
			// Each value is followed by a newline, giving the format setBanWord splits; an empty
			// table yields "".
			while (myConn.next()) {
				banWord += (myConn.getString(1) + "\n");
			}
			myConn.close();
			return (banWord);
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}
}
