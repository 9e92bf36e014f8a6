package com.hihonor.magichome.database;

/**
 * DataBase Constants
 */
public class HomeDBConstant {
}
