/*
 * Stand-in for the PoolMan connection pool (com.codestudio.sql.PoolMan), which no
 * package registry serves. Only the member LyBBS calls is here: findDataSource(name)
 * hands on to MariaDB Connector/J's pool data source, set up from poolman.properties.
 */
package com.codestudio.sql;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.mariadb.jdbc.MariaDbPoolDataSource;

public class PoolMan
{
	private static final Map<String, DataSource> dataSources = new HashMap<String, DataSource>();

	public static synchronized DataSource findDataSource(String name) throws Exception
	{
		DataSource dataSource = dataSources.get(name);
		if (dataSource == null)
		{
			Properties properties = new Properties();
			InputStream in = PoolMan.class.getResourceAsStream("/poolman.properties");
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
			MariaDbPoolDataSource pool = new MariaDbPoolDataSource();
			pool.setUser(properties.getProperty(name + ".user"));
			pool.setPassword(properties.getProperty(name + ".password"));
			pool.setUrl(properties.getProperty(name + ".url"));
			dataSource = pool;
			dataSources.put(name, dataSource);
		}
		return dataSource;
	}
}
