/*
 * Room maps each public field to a column of the same name, with uid as the primary key.
 */
package dotc.shop.sdk.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of `users`.
 */
@Entity(tableName = "users")
public class UserEntity {
    @PrimaryKey
    public Long uid;
    public String first_name;
    public String last_name;
}
