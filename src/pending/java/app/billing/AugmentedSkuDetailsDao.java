/*
 * Stores AugmentedSkuDetails rows in a Room database and reads them back. The constructor builds
 * an insert-or-replace adapter and an update statement on the shared database. insert wraps the
 * adapter in a transaction. getInAppSkuDetails returns LiveData that reruns its query whenever the
 * AugmentedSkuDetails table changes, while getBySku runs one blocking query. Rows are mapped back
 * column by column, with canPurchase stored as 0 or 1.
 */
package app.billing;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import common.util.db.binding.BindingAdapters;

/**
 * Database actions to access the AugmentedSkuDetails table
 */
public final class AugmentedSkuDetailsDao implements AugmentedSkuDetailsStore {
  /**
   * Shared Room database that every query, transaction and statement in this class runs against.
   */
  public final RoomDatabase database;
  /**
   * Binds the seven fields in the order its INSERT lists the columns, so each bind index must
   * match that column's position in the list.
   */
  public final EntityInsertionAdapter<AugmentedSkuDetails> insertionAdapter;
  public final SharedSQLiteStatement updateCanPurchaseStatement;

  public AugmentedSkuDetailsDao(RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<AugmentedSkuDetails>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, AugmentedSkuDetails details) {
        // SQLite has no boolean type, so canPurchase is stored as 1 for true and 0 for false;
        // reads turn any nonzero value back into true.
        statement.bindLong(1, details.canPurchase ? 1 : 0);
        String sku = details.sku;
        // A null field is bound as SQL NULL instead of being passed to bindString.
        if (sku == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, sku);
        }
        if (details.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, details.getType());
        }
        if (details.getPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, details.getPrice());
        }
        if (details.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, details.getTitle());
        }
        if (details.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, details.getDescription());
        }
        String originalJson = details.originalJson;
        if (originalJson == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, originalJson);
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique or primary key overwrite the
        // existing one, which is how insert also acts as an update.
        return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    updateCanPurchaseStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new canPurchase value and parameter 2 the sku it applies to.
        return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
      }
    };
  }

  /**
   * Insert or replace sku details in the database. If the sku details already exist, replace them.
   *
   * @param augmentedSkuDetails the sku details to be inserted or replaced.
   */
  @Override
  public void insert(AugmentedSkuDetails augmentedSkuDetails) {
    database.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, the endTransaction in the finally block rolls back, so an
    // exception thrown by the adapter leaves the table unchanged.
    database.beginTransaction();
    try {
      insertionAdapter.insert(augmentedSkuDetails);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Fetch all in-app products.
   *
   * @return all in-app products.
   */
  @Override
  public LiveData<List<AugmentedSkuDetails>> getInAppSkuDetails() {
    // The query has no bind arguments, hence 0, and filters on the literal type 'inapp'.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
    // The LiveData watches the AugmentedSkuDetails table, and false runs the callable outside a
    // transaction; Room calls it again after each change to that table, for example after insert.
    return database.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<AugmentedSkuDetails>>() {
      @Override
      public List<AugmentedSkuDetails> call() {
        Cursor cursor = DBUtil.query(AugmentedSkuDetailsDao.this.database, query, false, null);
        List<AugmentedSkuDetails> list;
        try {
          // Column positions are looked up by name once per run, so the loop does not depend on
          // the column order that SELECT * returns.
          int canPurchaseIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "canPurchase");
          int skuIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "sku");
          int typeIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "type");
          int priceIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "price");
          int titleIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "title");
          int descriptionIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "description");
          int originalJsonIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "originalJson");
          // Sized by the row count; an empty table gives an empty list rather than null.
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            boolean canPurchase = cursor.getInt(canPurchaseIndex) != 0;
            String sku = cursor.getString(skuIndex);
            String type = cursor.getString(typeIndex);
            String price = cursor.getString(priceIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            String originalJson = cursor.getString(originalJsonIndex);
            list.add(new AugmentedSkuDetails(canPurchase, sku, type, price, title, description, originalJson));
          }
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          cursor.close();
        }
        return list;
      }

      // The query stays acquired for the LiveData's lifetime and is released with the callable.
      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  /**
   * Fetch an AugmentedSkuDetails by sku ID.
   *
   * @return the sku details that have the given sku ID, or null if there are none.
   */
  @Override
  public AugmentedSkuDetails getBySku(String sku) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
    // A null sku is bound as NULL, and since sku = NULL is never true in SQL, that lookup finds no
    // row and the method returns null.
    if (sku == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, sku);
    }
    database.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike the LiveData query.
    Cursor cursor = DBUtil.query(database, query, false, null);
    AugmentedSkuDetails result;
    try {
      int canPurchaseIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "canPurchase");
      int skuIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "sku");
      int typeIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "type");
      int priceIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "price");
      int titleIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "title");
      int descriptionIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "description");
      int originalJsonIndex = BindingAdapters.getColumnIndexOrThrow(cursor, "originalJson");
      // Only the first matching row is read; moveToFirst is false when nothing matched, which
      // gives null.
      if (cursor.moveToFirst()) {
        boolean canPurchase = cursor.getInt(canPurchaseIndex) != 0;
        String skuValue = cursor.getString(skuIndex);
        String type = cursor.getString(typeIndex);
        String price = cursor.getString(priceIndex);
        String title = cursor.getString(titleIndex);
        String description = cursor.getString(descriptionIndex);
        String originalJson = cursor.getString(originalJsonIndex);
        result = new AugmentedSkuDetails(canPurchase, skuValue, type, price, title, description, originalJson);
      } else {
        result = null;
      }
    } finally {
      cursor.close();
      // This query is released as soon as its cursor is closed, because nothing else holds on to
      // it.
      query.release();
    }
    return result;
  }
}
