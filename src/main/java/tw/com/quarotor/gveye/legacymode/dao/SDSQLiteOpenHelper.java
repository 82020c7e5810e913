package tw.com.quarotor.gveye.legacymode.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * A SQLiteOpenHelper whose database file lies in a folder of the caller's choice (dirPath/name)
 * rather than in the app's databases folder. onCreate and onUpgrade are left to subclasses.
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

    public SDSQLiteOpenHelper(Context context, String dirPath, String name, CursorFactory factory, int version) {
        super(context, new File(dirPath, name).getPath(), factory, version);
    }
}
