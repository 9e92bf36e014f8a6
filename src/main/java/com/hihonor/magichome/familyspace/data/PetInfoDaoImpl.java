/*
 * Process-wide PetListDao that forwards each call to the HomeDatabase pet list DAO. The DAO is
 * fetched once with the application context, so no Activity context is kept.
 */
package com.hihonor.magichome.familyspace.data;

import android.content.Context;

import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.PetListDao;
import com.hihonor.magichome.homemanager.PetInfoDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class PetInfoDaoImpl  implements PetListDao {
    public static volatile PetInfoDaoImpl instance;

    public PetListDao petDao;

    public PetInfoDaoImpl(Context context) {
        petDao = HomeDatabase.getDatabase(context.getApplicationContext()).getPetListDao();
    }

    /**
     * Double-checked locking on a volatile field: only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static PetInfoDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (PetInfoDaoImpl.class) {
                if (instance == null) {
                    instance = new PetInfoDaoImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Single<List<PetInfoDTO>> getAllPets() {
        // Returned as is, so the caller decides when to subscribe and on which scheduler.
        return petDao.getAllPets();
    }

    @Override
    public void deleteByPetId(String uid) {
        petDao.deleteByPetId(uid);
    }

    @Override
    public int update(PetInfoDTO petInfoDTO) {
        return petDao.update(petInfoDTO);
    }

    @Override
    public void insert(PetInfoDTO petInfoDTO) {
        petDao.insert(petInfoDTO);
    }

    @Override
    public void deleteAll() {
        petDao.deleteAll();
    }

    @Override
    public void insertAll(List<PetInfoDTO> list) {
        petDao.insertAll(list);
    }

    // Uses the interface's default implementation on this instance
    @Override
    public void replaceAll(List<PetInfoDTO> list) {
        // Any interface methods the default body calls resolve to this class's overrides, and so
        // reach petDao.
        PetListDao.super.replaceAll(list);
    }
}
