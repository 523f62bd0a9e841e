/*
 * Run as a standalone program, writes OrmLite's table configuration to ormlite_config.txt through
 * the inherited writeConfigFile.
 */
package com.veldevan.mhub.dal;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Database configuration util for OrmLite
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config.txt");
    }
}
