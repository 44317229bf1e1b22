/*
 * Checks that forum queries which fail still hand their database connections back. Each step drops
 * a table that the next calls read, and then runs those calls repeatedly, expecting
 * DBConnectException every time. After each run, a plain select 1 must still be answered.
 */
package com.lannotro.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lannotro.TestDatabase;
import com.lannotro.db.mysql.DBConnectException;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** A query that fails gives its pooled connection back: the pool holds 8, each job here fails 9 times. */
public class FailedQueryTest {

    /**
     * Each test starts from TestDatabase.reset(). That matters here because the test below drops
     * four tables.
     */
    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
    }

    /**
     * Nine calls is one more than the eight connections the pool holds. If each failed call kept
     * its connection, none would be left for the closing select 1.
     */
    static void failsNineTimes(Callable<?> job) throws Exception {
        for (int i = 0; i < 9; i++) {
            try {
                job.call();
                // Reaching fail() means the call returned normally, which counts as an error. Only
                // DBConnectException is swallowed; any other exception ends the test.
                fail();
            } catch (DBConnectException expected) {
            }
        }
        assertEquals("1", TestDatabase.query("select 1"));
    }

    @Test
    public void topicPageQueriesThatFailGiveTheirConnectionsBack() throws Exception {
        final ForumTopicFactory topic = new ForumTopicFactory();
        // Each drop is placed just before the calls it should break. posts is dropped last because
        // every call after it reads that table.
        TestDatabase.update("drop table vote");
        failsNineTimes(() -> new ForumPollFactory().getForumPollFactory(1));
        TestDatabase.update("drop table uploadinfo");
        failsNineTimes(() -> { topic.getUploadFile(1); return null; });
        TestDatabase.update("drop table moneyhiddeninfo");
        failsNineTimes(() -> { topic.getMoneyHiddenInfo(1, 1); return null; });
        TestDatabase.update("drop table posts");
        failsNineTimes(() -> topic.getForumTopicFactory(1, 1, "1", 0, 10));
        failsNineTimes(() -> { topic.getOtherTopic(); return null; });
        failsNineTimes(() -> { topic.setClickTimes(); return null; });
        failsNineTimes(() -> { topic.getTopicInfo(); return null; });
        failsNineTimes(() -> new ForumSearchFactory().getSearch("select db,groupid,title,postat,parentid from posts"));
    }
}
