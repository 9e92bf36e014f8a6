/*
 * Wraps the Room dao for tb_node_id_2_sub_dev_type so that node ids are stored encrypted through
 * CipherUtil and looked up by their plain ids through a map from plain id to ciphertext. getAll
 * decrypts the rows and rebuilds that map, insert adds to it, and delete and deleteAll remove from
 * it. getByNodeId, update and delete reach a row only when its plain id is already in the map, so
 * getAll or insert must have run for that id first in this process. Database exceptions are
 * caught, reported through HAUtil and logged, and getAll, getByNodeId, insert and update then
 * return an empty list, null, 0 or -1.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps the Room dao so that node ids are stored encrypted, keeping a cache from
 * plain node ids to their ciphertexts.
 */
public class NodeId2SubDevTypeDaoImpl implements NodeId2SubDevTypeDao {
    /** TAG */
    private static final String TAG = "NodeId2SubDevTypeDaoImpl";

    /**
     * Guards the one-time creation of the instance in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * volatile, so the double-checked read outside the lock sees a fully built instance.
     */
    public static volatile NodeId2SubDevTypeDaoImpl sInstance;

    /** Underlying Room dao */
    public final NodeId2SubDevTypeDao mDao;

    /** plain node id to cipher node id */
    public final Map<String, String> mCipherMap = new ConcurrentHashMap<>();

    public NodeId2SubDevTypeDaoImpl(Context context) {
        // The context is used only to open the database; the dao is fixed for the life of the
        // instance.
        mDao = HomeDatabase.getDatabase(context).getNodeId2SubDevTypeDao();
    }

    /**
     * Get the singleton instance.
     *
     * @param context context
     * @return the singleton instance
     */
    public static NodeId2SubDevTypeDaoImpl getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances. Only the first
        // caller's context is ever used.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new NodeId2SubDevTypeDaoImpl(context);
                }
            }
        }
        return sInstance;
    }

    /** Query all entries with decrypted node ids. */
    @Override
    public List<NodeId2SubDevTypeEntity> getAll() {
        List<NodeId2SubDevTypeEntity> list;
        try {
            list = mDao.getAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAllEntities", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            list = new ArrayList<>();
        }

        // An empty table or a failed query returns here, before the cache is cleared, so existing
        // cache entries survive.
        if (ArrayUtils.isEmptyCollection(list)) {
            return new ArrayList<>();
        }
        // rebuild the cipher cache
        mCipherMap.clear();
        // execute decryption operation
        List<NodeId2SubDevTypeEntity> resultEntityList = new ArrayList<>();
        for (NodeId2SubDevTypeEntity originEntity : list) {
            NodeId2SubDevTypeEntity entity = originEntity.copy();
            String cipherNodeId = entity.nodeId;
            // The decrypted value becomes the returned nodeId. A row whose plain id or ciphertext
            // is empty is still returned but is not cached, so getByNodeId, update and delete
            // cannot reach it later.
            String nodeId = CipherUtil.getInstance().decryptWithCache(cipherNodeId);
            entity.nodeId = nodeId;
            if (StringUtil.isNotEmpty(nodeId) && StringUtil.isNotEmpty(cipherNodeId)) {
                mCipherMap.put(nodeId, cipherNodeId);
            }
            resultEntityList.add(entity);
        }

        return resultEntityList;
    }

    /** Query the entry of a node through its cached ciphertext. */
    @Override
    public NodeId2SubDevTypeEntity getByNodeId(String nodeId) {
        // An id not cached by getAll or insert returns null without querying the database.
        if (!mCipherMap.containsKey(nodeId)) {
            LogUtil.logInfo(TAG, "getEntityByNodeId null");
            return null;
        }
        String cipherNodeId = mCipherMap.get(nodeId);
        if (StringUtil.isNullOrEmpty(cipherNodeId)) {
            LogUtil.logInfo(TAG, "getEntityByNodeId ciphertext null");
            return null;
        }

        NodeId2SubDevTypeEntity entity = null;
        try {
            // The stored node_id is the ciphertext, so the cached value is queried. A database
            // error gives null, just as a missing row does.
            entity = mDao.getByNodeId(cipherNodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getEntityByNodeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return entity;
    }

    /** Insert an entry with an encrypted node id. */
    @Override
    public long insert(NodeId2SubDevTypeEntity entity) {
        NodeId2SubDevTypeEntity encryptedNodeId2SubDevTypeEntity = entity.copy();
        String nodeId = encryptedNodeId2SubDevTypeEntity.nodeId;
        // encrypt the node id
        String cipherNodeId = CipherUtil.getInstance().encrypt(nodeId);

        encryptedNodeId2SubDevTypeEntity.nodeId = cipherNodeId;
        // cache the ciphertext
        if (StringUtil.isNotEmpty(nodeId) && StringUtil.isNotEmpty(cipherNodeId)) {
            // The cache is written before the insert runs, so it keeps this mapping even if the
            // insert throws.
            mCipherMap.put(nodeId, cipherNodeId);
        }

        // Stays 0 if the insert throws; otherwise it holds Room's row id.
        long entityId = 0;
        try {
            entityId = mDao.insert(encryptedNodeId2SubDevTypeEntity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return entityId;
    }

    /** Update an entry through its cached ciphertext. */
    @Override
    public int update(NodeId2SubDevTypeEntity entity) {
        NodeId2SubDevTypeEntity encryptedNodeId2SubDevTypeEntity = entity.copy();
        String nodeId = encryptedNodeId2SubDevTypeEntity.nodeId;
        // -1 marks an empty id or a missing cached ciphertext, which differs from the 0 Room
        // returns when no row matched.
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "nodeId null");
            return -1;
        }
        // get ciphertext
        String cipherNodeId = mCipherMap.get(nodeId);
        if (StringUtil.isNullOrEmpty(cipherNodeId)) {
            LogUtil.logInfo(TAG, "update ciphertext null");
            return -1;
        }

        // The update's WHERE key is the entity's own node_id, so it has to be the same ciphertext
        // that is stored in the table.
        encryptedNodeId2SubDevTypeEntity.nodeId = cipherNodeId;
        int result = -1;
        try {
            result = mDao.update(encryptedNodeId2SubDevTypeEntity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return result;
    }

    /** delete by nodeId */
    @Override
    public void delete(String nodeId) {
        LogUtil.logInfo(TAG, "delete by nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "delete by nodeId null");
            return;
        }

        // Get ciphertext
        String cipherNodeId = mCipherMap.get(nodeId);
        // Without a cached ciphertext nothing is deleted and the method just returns.
        if (StringUtil.isNullOrEmpty(cipherNodeId)) {
            LogUtil.logInfo(TAG, "delete by nodeId ciphertext null");
            return;
        }

        try {
            mDao.delete(cipherNodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_delete", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // The cache entry is dropped even if the database delete threw.
        mCipherMap.remove(nodeId);
    }

    /**
     * Clear the cipher cache and delete all entries.
     */
    @Override
    public void deleteAll() {
        // The cache is cleared first, so it is empty afterwards even if the database delete fails.
        mCipherMap.clear();
        try {
            mDao.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
