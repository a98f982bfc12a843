/*
 * Defines a database opener and the configuration used to build one. A Factory turns a
 * Configuration into an OpenHelper, which hands out a SqlDatabase and can be closed. A
 * Configuration is assembled through its Builder, whose build checks the required parts and fills
 * in a default error handler. It also carries a Callback whose hooks receive the SqlDatabase for
 * create, upgrade, downgrade, open and configure.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OpenHelper {
    void close();
    SqlDatabase getDatabase();




    public static class Configuration {

        @Nullable
        public final DatabaseErrorHandler errorHandler;

        @NonNull
        public final Context context;

        @Nullable
        public final String name;

        @NonNull
        public final Callback callback;

        public final int version;

        /**
         * Package-private, so code outside this package gets a Configuration only through
         * builder().
         */
        Configuration(@NonNull Context context, @Nullable String name, int version, @Nullable DatabaseErrorHandler errorHandler, @NonNull Callback callback) {
            this.context = context;
            this.name = name;
            this.version = version;
            this.callback = callback;
            this.errorHandler = errorHandler;
        }

        public static OpenHelper.Configuration.Builder builder(Context context) {
            return new OpenHelper.Configuration.Builder(context);
        }

        public static class Builder {
            Context context;
            /**
             * Defaults to 1 when setVersion is not called.
             */
            int version = 1;
            String name;
            Callback callback;
            /**
             * The Builder has no setter for this field.
             */
            DatabaseErrorHandler errorHandler;

            Builder(@NonNull Context context) {
                this.context = context;
            }

            public OpenHelper.Configuration build() {
                // The callback is checked first, so a builder missing both the callback and the
                // context reports the callback.
                if (this.callback == null) {
                    throw new IllegalArgumentException("Must set a callback to create the configuration.");
                }
                if (this.context == null) {
                    throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
                }
                // The default handler is stored on the builder itself, so later builds from the
                // same builder share that instance.
                if (this.errorHandler == null) {
                    this.errorHandler = new DefaultDatabaseErrorHandler();
                }
                return new OpenHelper.Configuration(this.context, this.name, this.version, this.errorHandler, this.callback);
            }

            public OpenHelper.Configuration.Builder setName(@Nullable String name) {
                this.name = name;
                return this;
            }

            public OpenHelper.Configuration.Builder setCallback(@NonNull Callback callback) {
                this.callback = callback;
                return this;
            }

            public OpenHelper.Configuration.Builder setVersion(int version) {
                this.version = version;
                return this;
            }
        }
    }

    /**
     * An abstract class nested in an interface is implicitly public and static. Subclasses must
     * supply onCreate and onUpgrade.
     */
    abstract class Callback {
        public abstract void onCreate(SqlDatabase db);

        public abstract void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SqlDatabase db, int oldVersion, int newVersion) {
            // The default refuses every downgrade, for example with "Can't downgrade database from
            // version 3 to 2". Override it to allow one.
            throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        /**
         * onOpen and onConfigure are no-ops unless overridden.
         */
        public void onOpen(SqlDatabase db) {
        }

        public void onConfigure(SqlDatabase db) {
        }
    }


    public interface Factory {
        OpenHelper create(Configuration configuration);
    }
}
