package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Data access object of the node id to sub device type table.
 */
@Dao
public interface NodeId2SubDevTypeDao {
    /**
     * Query all entries.
     *
     * @return all entries
     */
    @Query("SELECT * FROM tb_node_id_2_sub_dev_type")
    List<NodeId2SubDevTypeEntity> getAll();

    /**
     * Query the entry of a node.
     *
     * @param nodeId node identifier
     * @return the entry, or null if there is none
     */
    @Query("SELECT * FROM tb_node_id_2_sub_dev_type WHERE node_id = :nodeId")
    NodeId2SubDevTypeEntity getByNodeId(String nodeId);

    /**
     * Insert an entry, replacing an existing one with the same node id.
     *
     * @param entity entry to insert
     * @return row id of the inserted entry
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(NodeId2SubDevTypeEntity entity);

    /**
     * Update an entry by its node id.
     *
     * @param entity entry to update
     * @return number of updated rows
     */
    @Update
    int update(NodeId2SubDevTypeEntity entity);

    /**
     * Delete the entry of a node.
     *
     * @param nodeId node identifier
     */
    @Query("DELETE FROM tb_node_id_2_sub_dev_type WHERE node_id = :nodeId")
    void delete(String nodeId);

    /** delete all */
    @Query("DELETE FROM tb_node_id_2_sub_dev_type")
    void deleteAll();
}
