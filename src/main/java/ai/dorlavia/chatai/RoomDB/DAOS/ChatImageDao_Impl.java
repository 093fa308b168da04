/*
 * Reads and writes two tables: chat_images rows, and chat_image_details rows that point back to an
 * image through their imageId column. Each write runs through DBUtil.performSuspending with an
 * insert adapter built once in the constructor. Each of the three reads returns a Flow that
 * re-runs when either table changes. Each read first scans the image rows to collect their
 * imageIds, lets the private relationship fetcher fill a map from imageId to one detail, then
 * rescans the rows to pair each image with its detail.
 */
package ai.dorlavia.chatai.RoomDB.DAOS;

import ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity;
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity;
import ai.dorlavia.chatai.RoomDB.Relations.ImageWithDetail;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatImageDao_Impl implements ChatImageDao {
  // Every method borrows its connection from this database through DBUtil or FlowUtil; no
  // connection is kept between calls.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insertImage call.
  private final EntityInsertAdapter<ChatImageEntity> __insertAdapterOfChatImageEntity;

  // Created once in the constructor and reused by every insertImageDetail call.
  private final EntityInsertAdapter<ChatImageDetailEntity> __insertAdapterOfChatImageDetailEntity;

  public ChatImageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChatImageEntity = new EntityInsertAdapter<ChatImageEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE makes a uniqueness conflict overwrite the stored row instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `chat_images` (`imageId`,`imagePath`,`category`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChatImageEntity entity) {
        // Placeholders are 1-based and follow the column order in createQuery; null strings bind
        // SQL NULL, and the primitive timestamp is bound on every call.
        if (entity.getImageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getImageId());
        }
        if (entity.getImagePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImagePath());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCategory());
        }
        statement.bindLong(4, entity.getTimestamp());
      }
    };
    this.__insertAdapterOfChatImageDetailEntity = new EntityInsertAdapter<ChatImageDetailEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) sends NULL in place of 0, so an entity with id 0 is written without an
        // explicit id, while any other id is written as given and may replace a conflicting row.
        return "INSERT OR REPLACE INTO `chat_image_details` (`id`,`imageId`,`timestamp`,`category`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChatImageDetailEntity entity) {
        // The id is bound even when 0, because the SQL itself turns 0 into NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getImageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImageId());
        }
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getCategory() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCategory());
        }
      }
    };
  }

  @Override
  public Object insertImage(final ChatImageEntity image,
      final Continuation<? super Unit> $completion) {
    // The two flags ask for a writable connection and a transaction; the Object return follows the
    // Kotlin suspend contract and may be a suspension marker rather than Unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfChatImageEntity.insert(_connection, image);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertImageDetail(final ChatImageDetailEntity detail,
      final Continuation<? super Unit> $completion) {
    // A detail write alone still re-triggers every read Flow, since each watches both tables.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfChatImageDetailEntity.insert(_connection, detail);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<ImageWithDetail>> getAllImagesWithDetails() {
    // Newest images come first because rows sort by timestamp descending.
    final String _sql = "SELECT * FROM chat_images ORDER BY timestamp DESC";
    // Listing chat_image_details makes a detail change re-emit the list even though this SQL reads
    // only chat_images; true wraps each run in a transaction so both passes see the same data.
    return FlowUtil.createFlow(__db, true, new String[] {"chat_image_details", "chat_images"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Looked up by name because SELECT * fixes no column order; a missing column throws.
        final int _columnIndexOfImageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageId");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagePath");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        // Keys go in with null values and the fetcher fills them, so an image without a detail row
        // keeps null.
        final ArrayMap<String, ChatImageDetailEntity> _collectionChatImageDetails = new ArrayMap<String, ChatImageDetailEntity>();
        // The first pass only gathers keys; repeated ids collapse into one map entry.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfImageId);
          }
          if (_tmpKey != null) {
            _collectionChatImageDetails.put(_tmpKey, null);
          }
        }
        // Rewinds the statement so the second pass re-reads the same rows from the start.
        _stmt.reset();
        // Must sit between the passes: it needs every collected key and must fill them before
        // images are paired.
        __fetchRelationshipchatImageDetailsAsaiDorlaviaChataiRoomDBEntitesChatImageDetailEntity(_connection, _collectionChatImageDetails);
        final List<ImageWithDetail> _result = new ArrayList<ImageWithDetail>();
        while (_stmt.step()) {
          final ChatImageEntity _tmpImage;
          final String _tmpImageId;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _tmpImage = new ChatImageEntity(_tmpImageId,_tmpImagePath,_tmpCategory,_tmpTimestamp);
          final ChatImageDetailEntity _tmpDetail;
          final String _tmpDetailKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpDetailKey = null;
          } else {
            _tmpDetailKey = _stmt.getText(_columnIndexOfImageId);
          }
          // Example: images a and b where only a has a detail row yield [(a, detail of a), (b,
          // null)]; a null imageId skips the lookup and gets null.
          if (_tmpDetailKey != null) {
            _tmpDetail = _collectionChatImageDetails.get(_tmpDetailKey);
          } else {
            _tmpDetail = null;
          }
          _result.add(new ImageWithDetail(_tmpImage,_tmpDetail));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<ImageWithDetail> getImageWithDetailById(final String imageId) {
    // LIMIT 1 keeps at most one row, so the key map holds at most one entry.
    final String _sql = "SELECT * FROM chat_images WHERE imageId = ? LIMIT 1";
    return FlowUtil.createFlow(__db, true, new String[] {"chat_image_details", "chat_images"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and imageId = NULL matches no row in SQL, so the Flow then emits
        // null.
        if (imageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, imageId);
        }
        final int _columnIndexOfImageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageId");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagePath");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final ArrayMap<String, ChatImageDetailEntity> _collectionChatImageDetails = new ArrayMap<String, ChatImageDetailEntity>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfImageId);
          }
          if (_tmpKey != null) {
            _collectionChatImageDetails.put(_tmpKey, null);
          }
        }
        _stmt.reset();
        __fetchRelationshipchatImageDetailsAsaiDorlaviaChataiRoomDBEntitesChatImageDetailEntity(_connection, _collectionChatImageDetails);
        final ImageWithDetail _result;
        // Only the first row is read; when no row matched, the Flow emits null rather than
        // throwing.
        if (_stmt.step()) {
          final ChatImageEntity _tmpImage;
          final String _tmpImageId;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _tmpImage = new ChatImageEntity(_tmpImageId,_tmpImagePath,_tmpCategory,_tmpTimestamp);
          final ChatImageDetailEntity _tmpDetail;
          final String _tmpDetailKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpDetailKey = null;
          } else {
            _tmpDetailKey = _stmt.getText(_columnIndexOfImageId);
          }
          if (_tmpDetailKey != null) {
            _tmpDetail = _collectionChatImageDetails.get(_tmpDetailKey);
          } else {
            _tmpDetail = null;
          }
          _result = new ImageWithDetail(_tmpImage,_tmpDetail);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<ImageWithDetail>> getImagesByCategory(final String category) {
    // Same two-pass pairing as the all-images read, limited to one category and newest first.
    final String _sql = "SELECT * FROM chat_images WHERE category = ? ORDER BY timestamp DESC";
    return FlowUtil.createFlow(__db, true, new String[] {"chat_image_details", "chat_images"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Since category = NULL matches nothing, a null category emits an empty list, not the
        // images that have no category.
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, category);
        }
        final int _columnIndexOfImageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageId");
        final int _columnIndexOfImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagePath");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final ArrayMap<String, ChatImageDetailEntity> _collectionChatImageDetails = new ArrayMap<String, ChatImageDetailEntity>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfImageId);
          }
          if (_tmpKey != null) {
            _collectionChatImageDetails.put(_tmpKey, null);
          }
        }
        _stmt.reset();
        __fetchRelationshipchatImageDetailsAsaiDorlaviaChataiRoomDBEntitesChatImageDetailEntity(_connection, _collectionChatImageDetails);
        final List<ImageWithDetail> _result = new ArrayList<ImageWithDetail>();
        while (_stmt.step()) {
          final ChatImageEntity _tmpImage;
          final String _tmpImageId;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId);
          }
          final String _tmpImagePath;
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath);
          }
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _tmpImage = new ChatImageEntity(_tmpImageId,_tmpImagePath,_tmpCategory,_tmpTimestamp);
          final ChatImageDetailEntity _tmpDetail;
          final String _tmpDetailKey;
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpDetailKey = null;
          } else {
            _tmpDetailKey = _stmt.getText(_columnIndexOfImageId);
          }
          if (_tmpDetailKey != null) {
            _tmpDetail = _collectionChatImageDetails.get(_tmpDetailKey);
          } else {
            _tmpDetail = null;
          }
          _result.add(new ImageWithDetail(_tmpImage,_tmpDetail));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteImageById(final String imageId, final Continuation<? super Unit> $completion) {
    // Runs as a writable transaction; only chat_images is targeted here.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM chat_images WHERE imageId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (imageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, imageId);
        }
        // The step result is ignored, so deleting an id that is not stored completes without
        // error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column binds and reads as text or a long, needing no type converter.
    return Collections.emptyList();
  }

  // Fills each key of _map with the detail whose imageId matches; keys with no match keep null. It
  // returns at once on an empty map. Above 999 keys it lets RelationUtil split the map into
  // smaller maps and recurses on each, keeping every IN list within SQLite's bound-parameter
  // limit.
  private void __fetchRelationshipchatImageDetailsAsaiDorlaviaChataiRoomDBEntitesChatImageDetailEntity(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ChatImageDetailEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipchatImageDetailsAsaiDorlaviaChataiRoomDBEntitesChatImageDetailEntity(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`imageId`,`timestamp`,`category` FROM `chat_image_details` WHERE `imageId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // One placeholder per key, e.g. three keys append ?,?,? inside the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Binds in the key set's iteration order, one index per key starting at 1.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // Looks up the key column by name; if it is absent every value stays null, and the finally
      // block still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "imageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions match the explicit column list in the SELECT above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfImageId = 1;
      final int _cursorIndexOfTimestamp = 2;
      final int _cursorIndexOfCategory = 3;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Rows whose imageId was not requested are skipped; when several detail rows share an
          // imageId, each later row overwrites the earlier one, so the last row read wins.
          if (_map.containsKey(_tmpKey)) {
            final ChatImageDetailEntity _detail;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpImageId;
            if (_stmt.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _stmt.getText(_cursorIndexOfImageId);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
            final String _tmpCategory;
            if (_stmt.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _stmt.getText(_cursorIndexOfCategory);
            }
            _detail = new ChatImageDetailEntity(_tmpId,_tmpImageId,_tmpTimestamp,_tmpCategory);
            _map.put(_tmpKey, _detail);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
