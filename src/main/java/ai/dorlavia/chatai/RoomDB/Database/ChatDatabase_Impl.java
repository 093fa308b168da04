package ai.dorlavia.chatai.RoomDB.Database;

import ai.dorlavia.chatai.RoomDB.DAOS.ChatImageDao;
import ai.dorlavia.chatai.RoomDB.DAOS.ChatImageDao_Impl;
import ai.dorlavia.chatai.RoomDB.DAOS.ChatMessageDao;
import ai.dorlavia.chatai.RoomDB.DAOS.ChatMessageDao_Impl;
import ai.dorlavia.chatai.RoomDB.DAOS.ChatSessionDao;
import ai.dorlavia.chatai.RoomDB.DAOS.ChatSessionDao_Impl;
import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ChatDatabase_Impl extends ChatDatabase {
  private volatile ChatSessionDao _chatSessionDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile ChatImageDao _chatImageDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "e84dd9e80bfcfee0df2aef19a703e1ab", "959bcc01e558ac98d9cd88e6edf0d8d9") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_sessions` (`chatId` TEXT NOT NULL, `title` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`chatId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatSessionId` TEXT NOT NULL, `role` TEXT NOT NULL, `text` TEXT NOT NULL, `imagePath` TEXT)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_chat_messages_chatSessionId` ON `chat_messages` (`chatSessionId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_images` (`imageId` TEXT NOT NULL, `imagePath` TEXT, `category` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`imageId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_image_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageId` TEXT, `timestamp` INTEGER NOT NULL, `category` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e84dd9e80bfcfee0df2aef19a703e1ab')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_sessions`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_messages`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_images`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_image_details`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsChatSessions = new HashMap<String, TableInfo.Column>(5);
        _columnsChatSessions.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSessions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSessions.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSessions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSessions.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatSessions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatSessions = new TableInfo("chat_sessions", _columnsChatSessions, _foreignKeysChatSessions, _indicesChatSessions);
        final TableInfo _existingChatSessions = TableInfo.read(connection, "chat_sessions");
        if (!_infoChatSessions.equals(_existingChatSessions)) {
          return new RoomOpenDelegate.ValidationResult(false, "chat_sessions(ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity).\n"
                  + " Expected:\n" + _infoChatSessions + "\n"
                  + " Found:\n" + _existingChatSessions);
        }
        final Map<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("chatSessionId", new TableInfo.Column("chatSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(1);
        _indicesChatMessages.add(new TableInfo.Index("index_chat_messages_chatSessionId", false, Arrays.asList("chatSessionId"), Arrays.asList("ASC")));
        final TableInfo _infoChatMessages = new TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(connection, "chat_messages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenDelegate.ValidationResult(false, "chat_messages(ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        final Map<String, TableInfo.Column> _columnsChatImages = new HashMap<String, TableInfo.Column>(4);
        _columnsChatImages.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImages.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImages.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatImages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatImages = new TableInfo("chat_images", _columnsChatImages, _foreignKeysChatImages, _indicesChatImages);
        final TableInfo _existingChatImages = TableInfo.read(connection, "chat_images");
        if (!_infoChatImages.equals(_existingChatImages)) {
          return new RoomOpenDelegate.ValidationResult(false, "chat_images(ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity).\n"
                  + " Expected:\n" + _infoChatImages + "\n"
                  + " Found:\n" + _existingChatImages);
        }
        final Map<String, TableInfo.Column> _columnsChatImageDetails = new HashMap<String, TableInfo.Column>(4);
        _columnsChatImageDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImageDetails.put("imageId", new TableInfo.Column("imageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImageDetails.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatImageDetails.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatImageDetails = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatImageDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatImageDetails = new TableInfo("chat_image_details", _columnsChatImageDetails, _foreignKeysChatImageDetails, _indicesChatImageDetails);
        final TableInfo _existingChatImageDetails = TableInfo.read(connection, "chat_image_details");
        if (!_infoChatImageDetails.equals(_existingChatImageDetails)) {
          return new RoomOpenDelegate.ValidationResult(false, "chat_image_details(ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity).\n"
                  + " Expected:\n" + _infoChatImageDetails + "\n"
                  + " Found:\n" + _existingChatImageDetails);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_sessions", "chat_messages", "chat_images", "chat_image_details");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "chat_sessions", "chat_messages", "chat_images", "chat_image_details");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatSessionDao.class, ChatSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatImageDao.class, ChatImageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatSessionDao chatSessionDao() {
    if (_chatSessionDao != null) {
      return _chatSessionDao;
    } else {
      synchronized(this) {
        if(_chatSessionDao == null) {
          _chatSessionDao = new ChatSessionDao_Impl(this);
        }
        return _chatSessionDao;
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public ChatImageDao chatImageDao() {
    if (_chatImageDao != null) {
      return _chatImageDao;
    } else {
      synchronized(this) {
        if(_chatImageDao == null) {
          _chatImageDao = new ChatImageDao_Impl(this);
        }
        return _chatImageDao;
      }
    }
  }
}
