package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class ForumSearchFactory {
  public ArrayList getSearch(String s) throws DBConnectException {

    ArrayList arraylist = null;
    DBConnect dbc = null;
    try {

      dbc = new DBConnect(s);
      dbc.executeQuery();
      arraylist = new ArrayList();

      while (dbc.next()) {

        String t = "";
        try {
          t = ForumDate.dateToString(dbc.getTime(4));
        } catch (Exception ex) {
          t = ForumDate.dateToString(dbc.getDate(4));
        }
        arraylist.add(new ForumSearch(
          dbc.getInt(1),
          dbc.getInt(2),
          dbc.getString(3),
          t,
          dbc.getInt(5)));
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }

    return arraylist;
  }

  public int getSearchCount(String s) throws DBConnectException {

    int i = 0;
    DBConnect dbc = null;

    try {

      dbc = new DBConnect(s);
      dbc.executeQuery();

      if (dbc.next()) {

        i = dbc.getInt(1);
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

    return i;
  }
}
