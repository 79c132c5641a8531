/*
 * Abstract Room database that exposes two DAOs, with a volatile static slot for a shared instance
 * and a fixed pool of four threads.
 */
package com.CalroBex.SpeechToTextTamil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.RoomDatabase;

import core.FileHistoryDao;
import core.TranslationHistoryDao;

public abstract class TranslationHistoryDatabase extends RoomDatabase {

    public static volatile TranslationHistoryDatabase INSTANCE;

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public abstract TranslationHistoryDao translationHistoryDao();

    public abstract FileHistoryDao fileHistoryDao();

}
