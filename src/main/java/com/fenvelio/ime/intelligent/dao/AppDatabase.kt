/*
 * Gives the app one shared Room database, built once by lazy initialization from the global
 * application context on first get() and reused afterwards.
 */
package com.fenvelio.ime.intelligent.dao

import androidx.room.Room
import androidx.room.RoomDatabase
import com.fenvelio.ime.base.GlobalApp

/**
 * 应用数据库
 */
abstract class AppDatabase : RoomDatabase() {
    
    companion object {
        
        private val INSTANCE by lazy {
            Room.databaseBuilder(GlobalApp.getInstance(), AppDatabase::class.java, "tt-mobile-android")
                .fallbackToDestructiveMigration()
                .build()
        }
        
        fun get(): AppDatabase {
            return INSTANCE
        }
    }
}
