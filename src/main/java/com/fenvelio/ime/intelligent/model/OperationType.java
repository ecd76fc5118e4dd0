/*
 * Int codes for OperationResult types. Operation delivers a result only to listeners whose getType
 * returns the same code.
 */
package com.fenvelio.ime.intelligent.model;

public class OperationType {
    public static final int LOGOUT = 1;

    public static final int LOGIN = 2;

    public static final int THEME = 3;
    public static final int LANGUAGES = 4;
    public static final int SETTING = 5;
    public static final int PAY_SUCCESS=6 ;

}
