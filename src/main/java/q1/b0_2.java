package q1;

import androidx.room.RoomDatabase;

/** Room's database under the name that the DAO's tasks cast it to. */
public abstract class b0_2 extends RoomDatabase {
}
