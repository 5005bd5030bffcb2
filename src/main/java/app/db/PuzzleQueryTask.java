package app.db;

import androidx.room.RoomSQLiteQuery;

/** The name under which the home screen's live queries run a CursorQuery. */
public final class PuzzleQueryTask extends CursorQuery {
    public PuzzleQueryTask(PuzzleDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao, statement, kind);
    }
}
