/*
 * Declares the pet space operations: cloud requests returning Flowable or Single streams of
 * ResponseEntity for creating, updating and deleting pets, sorting, pre-questions and picture
 * uploads, plus synchronous methods on the local pet table.
 */
package com.hihonor.magichome.familyspace.domain;

import android.content.Context;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.family.network.response.QueryPetsResponseBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.family.network.response.UpdatePetResponseBean;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import okhttp3.MultipartBody;

/**
 * Pet space operations: the pet cloud calls and the local pet table.
 */
public interface IPetSpaceApi {
    void createDesktopIcon(Context context, PetInfoDTO petInfoDTO);

    Flowable<ResponseEntity<CreatePetResponseBean>> createPet(CreatePetRequestBean createPetRequestBean);

    Flowable<ResponseEntity<Object>> deletePet(DeletePetRequestBean deletePetRequestBean);

    void deletePetByIdFromDB(String petId);

    void deletePetsAllFromDB();

    /**
     * Returns the stored pets directly; getPetsFromDB gives the same kind of list wrapped in a
     * Single.
     */
    List<PetInfoDTO> getPetListFromDb();

    List<PetInfoDTO> getPetListFromNet();

    List<PetInfoDTO> getPetMemberListNoSort();

    Single<List<PetInfoDTO>> getPetsFromDB();

    Flowable<ResponseEntity<QueryPreQuestionResponseBean>> getPreQuestions(QueryPreQuestionRequestBean queryPreQuestionRequestBean);

    /**
     * Takes a list of pets for the local table; updateAllPetListToDB takes the same list type.
     */
    void insertPetListToDB(List<PetInfoDTO> PetInfoDTOList);

    void insertPetToDB(PetInfoDTO PetInfoDTO);

    /**
     * Takes the network list first and the database list second.
     */
    boolean isPetListSame(List<PetInfoDTO> netPetInfoDTOList, List<PetInfoDTO> dbPetInfoDTOList);

    /**
     * Returns a Single, unlike most other cloud calls here, which return a Flowable.
     */
    Single<ResponseEntity<SimplePetPicUploadRep>> petConsultationPicUpload(MultipartBody.Part part, boolean IsAccurate);

    /**
     * Takes a list of strings and returns a QueryResponseBean response, the same shape as
     * uploadPetLitSort.
     */
    Flowable<ResponseEntity<QueryResponseBean>> saveSort(List<String> arrayList);

    void updateAllPetListToDB(List<PetInfoDTO> PetInfoDTOList);

    Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(CreatePetRequestBean updatePetRequestBean);

    /**
     * Takes a pet list query response and emits a list of pet records through a Single.
     */
    Single<List<PetInfoDTO>> updatePetInfoSingle(QueryPetsResponseBean petListResponseBean);

    void updatePetToDB(PetInfoDTO PetInfoDTO);

    Flowable<ResponseEntity<QueryResponseBean>> uploadPetLitSort(List<String> arrayList);

    /**
     * Takes a target string, a multipart file part and an accuracy flag, and returns an untyped
     * Object response.
     */
    Flowable<ResponseEntity<Object>> uploadPetRecognisePic(String to, MultipartBody.Part part, boolean isAccurate);
}
