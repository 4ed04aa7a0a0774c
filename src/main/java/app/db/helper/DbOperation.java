/*
 * The two kinds of database change a caller can request: adding or deleting.
 */
package app.db.helper;

//数据库操作方式
public enum  DbOperation{
    ADD,
    DELETE
}
