/*
 * Manages the app's SQLite database through one shared helper instance: it creates fixed tables on
 * create or upgrade, builds all-text tables at runtime from field lists, and runs raw SQL for
 * counts, row maps and string arrays. Queries go through getDatabase, which reopens the writable
 * handle on demand, and most public calls end in releaseCursor, which closes the cursor and then
 * the database itself. Screen field definitions are read from the field control table, and
 * createTxnTables uses them to make one transaction table per screen. Errors are caught and logged
 * or printed, so callers get fallback values such as 0, empty lists, null arrays or false instead
 * of exceptions.
 */
package com.renvevel.aitracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.model.FormField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Cached handle reused by getDatabase until releaseCursor or closeDatabase closes it.
     */
    private SQLiteDatabase sqLiteDatabase = null;
    /**
     * Lazily created singleton; the private constructor forces callers through getInstance.
     */
    private static DatabaseHelper instance = null;
    /**
     * Per-screen sync records table, created by createTxnTables.
     */
    public static String syncControlTable = "renvevel_control_02";
    /**
     * Holds screen field definitions (scrno, fld_name, fld_seq, visible and more) read by
     * getFieldsByScreen and createTxnTables.
     */
    public static String fieldControlTable = "renvevel_control_01";
    public final boolean isSupported() {
        return false;
    }

    /**
     * Using count(*) to get the number of rows
     */
    public synchronized int countRows(String tblName, String where){
        Cursor cursor = null;
        int count = 0;
        // The where text is appended verbatim, so it must carry its own WHERE keyword or be empty
        // to count every row; e.g. tblName "t" with where "WHERE a=1" gives "select count(*) from
        // t WHERE a=1".
        String sql ="select count(*) from "+ tblName +" "+ where;
        try{
            cursor = rawQuery(sql,new String[]{});
            if (cursor != null) {
                // count(*) yields exactly one row, so moving to the first is enough.
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } finally {
           releaseCursor(cursor);
        }
        return count;
    }

    /**
     * Returns null instead of throwing when the query fails, so callers must check the result
     * before using it.
     */
    private Cursor rawQuery(String query, String[] params) {
        Cursor cur = null;
        try {
            cur = getDatabase().rawQuery(query, params);
        } catch (SQLiteException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (Throwable t) {
            Crashlytics.logException(t);
            t.printStackTrace();
        }
        return cur;
    }

    /**
     * Closes the cursor if still open and then the shared database, so the next getDatabase call
     * reopens it; callers pass null when they only need the database closed.
     */
    private void releaseCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        /* also close the database */
        closeDatabase();
    }

    private DatabaseHelper() {
        // Opens database "renvevel_ai_db" at schema version 1 with the application-wide context
        // from FieldViewApplication.
        super( FieldViewApplication.getInstance().getApplicationContext(), "renvevel_ai_db", null, 1);
    }

    /**
     * IF NOT EXISTS lets this run from both onCreate and onUpgrade without failing on tables that
     * already exist.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE IF NOT EXISTS renvevel_sys_01 (col1 text, col2 text, col3 text, col4 text, col5 text, col6 text, col7 text, col8 text, col9 text)" );
        db.execSQL( "CREATE TABLE IF NOT EXISTS tbl_20170212339 (userid text, lat text, lng text, battery text, network text,version text, txndatetime text)" );
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards.
     */
    public static DatabaseHelper getInstance() {
        if(instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    private void closeDatabase() {
        if( sqLiteDatabase != null && sqLiteDatabase.isOpen() ){
            sqLiteDatabase.close();

        }
    }

    private SQLiteDatabase getDatabase() {
        // Reopens the handle when releaseCursor has closed the previous one.
        if( sqLiteDatabase == null || !sqLiteDatabase.isOpen() ) {
            sqLiteDatabase = getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables( db );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only adds missing fixed tables; existing tables and their data are left as
        // they are.
        createTables( db );
    }

    /**
     * Maps each row of the field control table for the given screen whose visible column is 0 into
     * a FormField, copying every column as a string; on an error the fields read so far are
     * returned.
     */
    public synchronized ArrayList<FormField> getFieldsByScreen( int screenNo ) {
        ArrayList<FormField> fieldList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT * FROM " + fieldControlTable + " WHERE scrno = " + screenNo +" and visible = 0",new String[]{});
            while ( cursor.moveToNext() ) {
                FormField field = new FormField();
                field.setScreenNo( cursor.getString( cursor.getColumnIndex( "scrno" ) ) );
                field.setScreenName( cursor.getString( cursor.getColumnIndex( "scrn_name" ) ) );
                field.setFieldNo( cursor.getString( cursor.getColumnIndex( "fldno" ) ) );
                field.setFieldName( cursor.getString( cursor.getColumnIndex( "fld_name" ) ) );
                field.setTooltip( cursor.getString( cursor.getColumnIndex( "fld_tooltip" ) ) );
                field.setDescription( cursor.getString( cursor.getColumnIndex( "fld_description" ) ) );
                field.setDataType( cursor.getString( cursor.getColumnIndex( "fld_datatype" ) ) );
                field.setInputType( cursor.getString( cursor.getColumnIndex( "fld_inputtype" ) ) );
                field.setValidation( cursor.getString( cursor.getColumnIndex( "fld_validation" ) ) );
                field.setDopRequestId( cursor.getString( cursor.getColumnIndex( "fld_dop_reqid" ) ) );
                field.setSequence( cursor.getString( cursor.getColumnIndex( "fld_seq" ) ) );
                field.setVisible( cursor.getString( cursor.getColumnIndex( "visible" ) ) );
                field.setMiscFieldType( cursor.getString( cursor.getColumnIndex( "mis_fld_type" ) ) );
                field.setMaxLength( cursor.getString( cursor.getColumnIndex( "maxlength" ) ) );
                field.setMinLength( cursor.getString( cursor.getColumnIndex( "minlength" ) ) );
                field.setErrorMessage( cursor.getString( cursor.getColumnIndex( "err_msg" ) ) );
                field.setParent( cursor.getString( cursor.getColumnIndex( "fld_parent" ) ) );
                field.setChild( cursor.getString( cursor.getColumnIndex( "fld_child" ) ) );
                fieldList.add( field );
            }
        } catch ( SQLException se ){
            Crashlytics.logException( se );
        }catch ( Throwable t ) {
            Crashlytics.logException( t );
        } finally {
            releaseCursor( cursor );
        }
        return fieldList;
    }


    /**
     * Builds an explicit select list from getSortedColumnNames so each row map holds exactly those
     * columns; where and orderby come without their keywords, which are added only for non-blank
     * text. Example: tblName "t", columns [a, b], where "a=1", blank orderby gives "select a, b
     * from  t WHERE a=1". getSortedColumnNames closes the database first, and rawQuery reopens it.
     */
    public synchronized ArrayList<HashMap<String,String>> queryTable( String tblName, String where, String orderby ) {
        ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
        String sql = "select ";
        ArrayList<String> columns = getSortedColumnNames(tblName);
        Cursor cursor = null;
        try {
            if(columns != null && columns.size() > 0) {
                boolean hasPrevious = false;
                for (int i = 0; i < columns.size(); i++) {
                    if(hasPrevious == true)
                        sql += ", ";
                    sql += columns.get(i);
                    hasPrevious = true;
                }
            }
            sql += " from  " + tblName;
            if (where != null && !where.trim().isEmpty()) {
                sql = sql + " WHERE " + where;
            }
            if (orderby != null && !orderby.trim().isEmpty()) {
                    sql = sql + " ORDER BY " + orderby;
            }

            cursor = rawQuery(sql, new String[]{});
            // Checking the count guards the do-while, which would otherwise read a row from an
            // empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HashMap row = new HashMap();
                    String column = "";
                    for(int i=0;i<columns.size();i++){
                        column = columns.get(i);
                        // Every value is read as a string whatever the column type, so callers
                        // must convert numbers themselves.
                        row.put(column,cursor.getString(cursor.getColumnIndex(column)));
                    }
                    list.add(row);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            releaseCursor(cursor);
        }
        return list;
    }


    /**
     * Same effect as executeStatement, but only Exception is caught; the database is closed
     * afterwards through releaseCursor.
     */
    public synchronized void execSql(String sql){
        Cursor cursor = null;
        try {
            getDatabase().execSQL(sql);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } finally {
            releaseCursor(cursor);
        }
    }

    /**
     * Insert failures are swallowed: SQLite errors are only printed, other throwables also go to
     * Crashlytics, and the database is closed afterwards.
     */
    public synchronized void insertValues( String tblName, ContentValues values) {
        try {
            getDatabase().insert(tblName, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();;
        }
        catch (SQLException se) {
            se.printStackTrace();
        }catch (Throwable t) {
            Crashlytics.logException(t);
            t.printStackTrace();
        } finally {
            releaseCursor(null);
        }
    }

    /**
     * Every column becomes a text column and spaces in names turn into underscores; e.g. ["first
     * name", "age"] for table "p" yields "CREATE TABLE IF NOT EXISTS p (first_name text, age
     * text)".
     */
    public void createTable(String tblName, Iterator<String> iterator) {
        String createSql = "CREATE TABLE IF NOT EXISTS "+tblName+" (";
        boolean first = true;
        while(iterator.hasNext()){
            String column = iterator.next();
            if(column.contains(" ")){
                column = column.replace(" ", "_");
            }
            if(!first)
                createSql+=", ";
            first = false;
            createSql+=column + " text";
        }
        createSql+=")";
        executeStatement(createSql);
    }

    /**
     * Wraps the field columns, taken from the first entry of each row of cols, with a leading
     * txnid column and trailing sync, location and date columns, all text. Spaced names are
     * rewritten in place in cols, so the caller's array changes. Example: cols [["first name"]]
     * for table "x" yields "CREATE TABLE IF NOT EXISTS x ( txnid text, first_name text,
     * sync_status text, ...)". With null or empty cols no table is created.
     */
    public void createTableWithColumns(String tblName, String [][] cols) {


        if(cols != null && cols.length > 0){
            String colStr = "CREATE TABLE IF NOT EXISTS " + tblName+" ( txnid text";
            for(int i=0;i<cols.length;i++){
                String column = cols[i][0];
                if(column.contains(" ")){
                    column = column.replace(" ", "_");
                    cols[i][0] = column;
                }
                colStr+=", "+column+" text";
            }
            colStr+=", sync_status text, txn_latid text, txn_longid text, status text,  txn_date text, date_gen  text )";
            executeStatement(colStr);
        }
        String sql = "select * from "+tblName;
        String [][] arrData =  queryArray(sql, 4);
        System.out.println(arrData);

    }

    /**
     * Delegates with includeheader set to false.
     */
    public String [][] queryArray(String sql, int noOfCols) {
        return queryArray(sql, noOfCols, false);
    }

    /**
     * Copies the first noOfCols columns of every row as strings into a rows by noOfCols array, or
     * returns null when the query fails or finds no rows. Example: two rows with noOfCols 1 give a
     * 2x1 array of each row's first column. noOfCols must not exceed the result's column count.
     */
    public synchronized String [][] queryArray(String sql, int noOfCols, boolean includeheader) {
        Cursor cursor = null;
        String [][] returnVals = null;
        try {
            cursor = rawQuery(sql,new String[]{});
            if ( cursor != null ) {
                int rows = cursor.getCount();
                if (rows > 0) {
                    returnVals = new String[rows][noOfCols];
                    // A fresh cursor sits before the first row, so moveToNext visits each row
                    // once; j is the row index and p resets the starting column to 0.
                    for (int j = 0, p = 0; cursor.moveToNext(); j++, p = 0) {
                        for (int i = p; i < noOfCols; i++) {
                            returnVals[j][i] = cursor.getString( i );
                        }
                    }
                }
            }
        } catch ( SQLiteException se ) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch ( SQLException se ) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch ( Throwable t ) {
            Crashlytics.logException( t );
            t.printStackTrace();
        } finally {
            releaseCursor( cursor );
        }
        return returnVals;
    }

    /**
     * Ensures the sync control table exists, then for each distinct screen number in the field
     * control table reads that screen's field names in fld_seq order, skipping one named Media in
     * any letter case, and creates table txn_<txnID>_<screen> from them. Example: txnID "7" with
     * screens 1 and 2 gives txn_7_1 and txn_7_2.
     */
    public void createTxnTables(String txnID) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append(syncControlTable)
                    .append(" ( scrnid text, txnid text, sync_status text, sync_date text, syn_status_msg text)");
            executeStatement(builder.toString());
            String selectSql = "select distinct scrno from " + fieldControlTable;
            String [][] arrData =  queryArray(selectSql, 1);
            if(arrData != null && arrData.length > 0){
                for(int i=0 ; i < arrData.length;i++){
                    String fieldsSql = "SELECT fld_name FROM "+ fieldControlTable
                            + " WHERE scrno = " + arrData[i][0]+" and lower(fld_name)!=lower('Media') order by cast(fld_seq as unsigned)"+
                    "  asc";
                    String [][] colsArr =  queryArray(fieldsSql, 1);
                    createTableWithColumns("txn_"+txnID+"_"+arrData[i][0], colsArr);
                }
            }
        } catch ( Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Errors, such as a missing source table, are swallowed by executeStatement.
     */
    public void renameTable(String tblName, String newTblName){
        String sql = "";
        sql += "ALTER TABLE "+ tblName;
        sql += " RENAME TO " + newTblName;
        executeStatement(sql);
    }

    /**
     * Same as createTable but the name gets a tbl_ prefix; e.g. tblName "orders" creates
     * tbl_orders.
     */
    public void createTblTable(String tblName, Iterator<String> iterator) {
        String createSql = "CREATE TABLE IF NOT EXISTS tbl_"+tblName+" (";
        boolean first = true;
        while(iterator.hasNext()){
            String column = iterator.next();
            if(column.contains(" ")){
                column = column.replace(" ", "_");
            }
            if(!first)
                createSql+=", ";
            first = false;
            createSql+=column + " text";
        }
        createSql+=")";
        System.out.println("Create table : "+ createSql);
        executeStatement(createSql);
    }

    /**
     * Lists every table in sqlite_master as one comma-separated string, e.g. "a, b", and returns
     * the initial empty string on failure or when no tables are found.
     */
    public String getTableNames() {
        String sql = "";
        String names = "";
        String [][] arrData;
        try{
            sql = "SELECT name FROM sqlite_master WHERE type='table'";
            arrData =  queryArray(sql,1);
            if(arrData == null){
                return names;
            }
            if(arrData.length <= 0){
                return names;
            }
            boolean hasPrevious = false;
            for(int i=0;i<arrData.length;i++){
                if(hasPrevious == true)
                    names += ", ";
                names += arrData[i][0];
                hasPrevious = true;
            }
        }
        catch ( Exception e ){
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return names;
    }

    /**
     * IF EXISTS makes dropping a missing table a no-op.
     */
    public void dropTable(String table) {
        executeStatement("DROP TABLE IF EXISTS " + table);
    }

    /**
     * Runs one statement that returns no rows and then closes the database; failures are logged
     * and swallowed, so callers cannot tell whether it ran.
     */
    public synchronized void executeStatement( String sql ) {
        Cursor cursor = null;
        try {
            getDatabase().execSQL( sql );
        } catch (SQLiteException se) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch (SQLException se) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch( Throwable t) {
            Crashlytics.logException(t);
        } finally {
            releaseCursor( cursor );
        }
    }

    /**
     * Deletes every row but keeps the table, returning true when the delete ran without throwing;
     * unlike most methods here it leaves the database open.
     */
    public synchronized boolean deleteFromTable( String tableName ) {
        try {
            getDatabase().delete( tableName, null, null);
            return true;
        } catch (SQLiteException se) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch (SQLException se) {
            Crashlytics.logException( se );
            se.printStackTrace();
        } catch ( Throwable t ) {
            Crashlytics.logException( t );
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the column names from an unfiltered query's cursor and returns them in the table's
     * column order by keying each index with a letter.
     */
    public synchronized ArrayList<String> getSortedColumnNames(String tableName) {
        HashMap byKey = new HashMap();
        String columnName = "";
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                int index = 0;
                while (index < cursor.getColumnCount()) {
                    columnName = cursor.getColumnName(index);
                    // keys A..Z, then a..z, so the TreeMap keeps column order
                    int ch = 65 + index;
                    if (ch <= 90)
                        byKey.put("" + (char) ch, columnName);
                    else
                    {
                        // Index 0 gets key "A" (65) and index 25 "Z" (90); index 26 gives 91, plus
                        // 6 is 97, key "a", so lowercase keys sort after every uppercase one.
                        ch += 6;
                        byKey.put("" + (char) ch, columnName);
                    }
                    index++;
                }
            }
        } catch (SQLException se) {
            Crashlytics.logException(se);
        } catch (Throwable t) {
            Crashlytics.logException(t);
        } finally {
            // releaseCursor then skips the already closed cursor but still closes the database.
            if (cursor != null)
                cursor.close();
            releaseCursor(cursor);
        }
        // The TreeMap orders the letter keys, so the values come out in column index order.
        Map<String, String> map = new TreeMap<String, String>(byKey);
        ArrayList<String> columnNames = new ArrayList();
        columnNames.addAll(map.values());
        return columnNames;
    }

    /**
     * Get column names of a table
     */
    public synchronized ArrayList<String> getColumnNames(String tableName) {
        ArrayList<String> columnNames = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(tableName, null, null, null, null, null, null);
            // The list follows the query's column order and stays empty if the query fails; the
            // database is closed afterwards.
            Collections.addAll(columnNames, cursor.getColumnNames());
        } catch (SQLException se) {
            Crashlytics.logException(se);
        } catch (Throwable t) {
            Crashlytics.logException(t);
        } finally {
            releaseCursor(cursor);
        }
        return columnNames;
    }

}
