/*
 * Runs a caller-built SQL query through DBConnect and turns each row into a ForumSearch object, or
 * reads a single number from a count query. Both methods open their own connection, close it in
 * finally, and rethrow any failure as DBConnectException carrying only the original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class ForumSearchFactory {
  public ArrayList getSearch(String sql) throws DBConnectException {

    ArrayList results = null;
    DBConnect dbc = null;
    try {

      dbc = new DBConnect(sql);
      dbc.executeQuery();
      results = new ArrayList();

      // Columns are read by position in the order int, int, string, time value, int; a query with
      // no rows gives an empty list, not null.
      while (dbc.next()) {

        String postAt = "";
        try {
          postAt = ForumDate.dateToString(dbc.getTime(4));
        } catch (Exception ex) {
          postAt = ForumDate.dateToString(dbc.getDate(4));
        }
        results.add(new ForumSearch(
          dbc.getInt(1),
          dbc.getInt(2),
          dbc.getString(3),
          postAt,
          dbc.getInt(5)));
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }

    return results;
  }

  public int getSearchCount(String sql) throws DBConnectException {

    int count = 0;
    DBConnect dbc = null;

    try {

      dbc = new DBConnect(sql);
      dbc.executeQuery();

      // Returns 0 when the query yields no row.
      if (dbc.next()) {

        count = dbc.getInt(1);
      }

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {

      try {
        if (dbc != null) {
          dbc.close();
        }
      } catch (Exception ex) {
        throw new DBConnectException(ex.getMessage());
      }
    }

    return count;
  }
}
