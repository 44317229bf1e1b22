/*
 * Test helper over the pooled "jndi-lybbs" data source. Each call opens and closes its own
 * connection and statement with try-with-resources, so no state is kept between calls.
 */
package com.lannotro;

import com.codestudio.sql.PoolMan;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Puts the tables back to src/main/sql/lybbs.sql, and runs plain SQL for the tests. */
public class TestDatabase {

    public static void reset() throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get("src/main/sql/lybbs.sql")), StandardCharsets.UTF_8);
        // Splits only where a semicolon ends a line with a bare LF, so a script saved with CRLF
        // endings, or with two statements on one line, is not split there.
        for (String statement : sql.split(";\n")) {
            // Multiline mode removes every line starting with "--"; chunks left empty, such as a
            // trailing comment, are skipped.
            String body = statement.replaceAll("(?m)^--.*$", "").trim();
            if (!body.isEmpty()) {
                update(body);
            }
        }
    }

    public static void update(String sql) throws Exception {
        try (Connection c = PoolMan.findDataSource("jndi-lybbs").getConnection(); Statement s = c.createStatement()) {
            s.executeUpdate(sql);
        }
    }

    public static String query(String sql) throws Exception {
        try (Connection c = PoolMan.findDataSource("jndi-lybbs").getConnection(); Statement s = c.createStatement();
             ResultSet r = s.executeQuery(sql)) {
            // Returns the first column of the first row as text, e.g. "0" for a count, or null
            // when there are no rows.
            return r.next() ? r.getString(1) : null;
        }
    }
}
