package app.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sql.Statement;

/** Room's update adapter, binding each row through an app.sql.Statement. */
public abstract class UpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public UpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(Statement statement, Object entity);

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new Statement(statement), entity);
    }
}
