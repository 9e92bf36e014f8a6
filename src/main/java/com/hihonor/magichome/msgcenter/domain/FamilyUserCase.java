/*
 * Builds the user's families from two blocking repository calls: the home list, and a device list
 * that is bucketed by home id. getUserFamilies fetches the homes and then calls getHomeDeviceMap.
 * buildFamily gives each home the device ids grouped under its id plus every id from the shared
 * bucket. Each response goes through ResponseException.checkResponseEntity before its data is
 * read, and the calling thread waits on blockingGet for every request.
 */
package com.hihonor.magichome.msgcenter.domain;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.msgcenter_api.bean.HomeListInfoResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 用户家庭业务
 *
 */
public class FamilyUserCase {

	public final MsgRepository repository;

	public FamilyUserCase() {
		repository = MsgRepository.getInstance();
	}

	/**
	 * 获取用户家庭列表
	 */
	public List<UserFamily> getUserFamilies() {
		ResponseEntity<HomeListInfoResp> resp = repository.getHomeListInfo().blockingGet();

		ResponseException.checkResponseEntity(resp);

		Map<String, List<String>> groupedDevId = getHomeDeviceMap();

		// Holds the ids of devices with devType 2. It is null when none were returned, and then
		// buildFamily adds no shared ids.
		List<String> shareDevIds = groupedDevId.get("share_home_id");

		// Produces one family per home, in the order the home list returns them.
		return resp.data.homeList.stream()
				.map(homeList -> buildFamily(groupedDevId, shareDevIds, homeList))
				.collect(Collectors.toList());
	}

	public final Map<String, List<String>> getHomeDeviceMap() {
		ResponseEntity<DeviceInfoListResp> resp = repository.getDeviceInfoList(null, 1).blockingGet();
		ResponseException.checkResponseEntity(resp);

		Map<String, List<String>> groupedDevId = new HashMap<>();

		if (CollectionUtil.isEmpty(resp.data.devList)) {
			return groupedDevId;
		}

		resp.data.devList.forEach(devItem -> groupDeviceByHome(groupedDevId, devItem));

		return groupedDevId;
	}

	/**
	 * 判断指定家庭是否为默认家庭
	 */
	public boolean isDefaultHome(String homeId) {
		ResponseEntity<HomeListInfoResp> resp = repository.getHomeListInfo().blockingGet();
		ResponseException.checkResponseEntity(resp);

		// The first home whose id matches decides the answer. Its isDefaultHome flag must be
		// exactly "Y", and an id that matches no home gives false.
		for (HomeListInfoResp.HomeList home : resp.data.homeList) {
			if (TextUtils.equals(homeId, home.homeId)) {
				return TextUtils.equals("Y", home.isDefaultHome);
			}
		}
		return false;
	}

	public static void groupDeviceByHome(Map<String, List<String>> groupedDevId, DeviceInfoListResp.DevList devItem) {
		int devType = devItem.devType;

		// Example: {devType 2, devId "d9"} lands under "share_home_id" whatever its homeId.
		// {devType 0, homeId "h1", devId "d1"} lands under "h1". A devType of 5, or a listed type
		// with an empty homeId, is dropped.
		if (devType == 2) {
			groupedDevId.computeIfAbsent("share_home_id", FamilyUserCase::createShareHomeList)
					.add(devItem.devId);
			return;
		}

		if (devType != 0 && devType != 6 && devType != 7) {
			return;
		}

		if (TextUtils.isEmpty(devItem.homeId)) {
			return;
		}

		groupedDevId.computeIfAbsent(devItem.homeId, FamilyUserCase::createHomeDeviceList)
				.add(devItem.devId);
	}

	/**
	 * Serves as the factory for computeIfAbsent. The key is ignored, and each absent key gets its
	 * own new list.
	 */
	public static List<String> createHomeDeviceList(String key) {
		return new ArrayList<>();
	}

	public static List<String> createShareHomeList(String key) {
		return new ArrayList<>();
	}


	public static UserFamily buildFamily(Map<String, List<String>> groupedDevId, List<String> shareDevIds,
										  HomeListInfoResp.HomeList homeItem) {
		UserFamily family = new UserFamily();
		family.homeId = homeItem.homeId;
		family.homeName = homeItem.homeName;
		family.role = homeItem.homeType;

		// A home with no grouped devices starts from an empty list, so deviceIds is never null and
		// may hold only shared ids.
		List<String> homeDevIds = groupedDevId.get(family.homeId);
		if (homeDevIds == null) {
			homeDevIds = new ArrayList<>();
		}
		if (shareDevIds != null) {
			homeDevIds.addAll(shareDevIds);
		}
		family.deviceIds = homeDevIds;

		return family;
	}

}
