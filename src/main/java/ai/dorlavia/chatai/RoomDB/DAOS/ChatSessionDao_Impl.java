package ai.dorlavia.chatai.RoomDB.DAOS;

import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.lang.Class;
import java.lang.NullPointerException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ChatSessionDao_Impl implements ChatSessionDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ChatSessionEntity> __insertAdapterOfChatSessionEntity;

  public ChatSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChatSessionEntity = new EntityInsertAdapter<ChatSessionEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `chat_sessions` (`chatId`,`title`,`lastMessage`,`timestamp`,`category`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChatSessionEntity entity) {
        if (entity.getChatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getChatId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getLastMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLastMessage());
        }
        statement.bindLong(4, entity.getTimestamp());
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCategory());
        }
      }
    };
  }

  @Override
  public Object insertSession(final ChatSessionEntity session,
      final Continuation<? super Unit> $completion) {
    if (session == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfChatSessionEntity.insert(_connection, session);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getSession(final String chatId,
      final Continuation<? super ChatSessionEntity> $completion) {
    final String _sql = "SELECT * FROM chat_sessions WHERE chatId = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, chatId);
        }
        final int _columnIndexOfChatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfLastMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastMessage");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final ChatSessionEntity _result;
        if (_stmt.step()) {
          final String _tmpChatId;
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpLastMessage;
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null;
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          _result = new ChatSessionEntity(_tmpChatId,_tmpTitle,_tmpLastMessage,_tmpTimestamp,_tmpCategory);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<ChatSessionEntity>> getAllSessions() {
    final String _sql = "SELECT * FROM chat_sessions ORDER BY timestamp DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"chat_sessions"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfChatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfLastMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastMessage");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final List<ChatSessionEntity> _result = new ArrayList<ChatSessionEntity>();
        while (_stmt.step()) {
          final ChatSessionEntity _item;
          final String _tmpChatId;
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpLastMessage;
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null;
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          _item = new ChatSessionEntity(_tmpChatId,_tmpTitle,_tmpLastMessage,_tmpTimestamp,_tmpCategory);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<ChatSessionEntity>> getSessionsByCategory(final String category) {
    final String _sql = "SELECT * FROM chat_sessions WHERE category = ? ORDER BY timestamp DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"chat_sessions"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, category);
        }
        final int _columnIndexOfChatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfLastMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastMessage");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final List<ChatSessionEntity> _result = new ArrayList<ChatSessionEntity>();
        while (_stmt.step()) {
          final ChatSessionEntity _item;
          final String _tmpChatId;
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpLastMessage;
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null;
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          _item = new ChatSessionEntity(_tmpChatId,_tmpTitle,_tmpLastMessage,_tmpTimestamp,_tmpCategory);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteSession(final String chatId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM chat_sessions WHERE chatId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, chatId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
