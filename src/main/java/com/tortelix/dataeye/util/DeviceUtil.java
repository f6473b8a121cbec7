/*
 * Turns tab-separated device listings from the server into shared static structures: a
 * name-to-device map, a name-to-status map, and the parallel groups and childs arrays built from
 * the first map. parseAllDevicesData rebuilds groups and childs itself, so allDevicesParseArray
 * only needs a separate call if allDevices is changed some other way.
 */
package com.tortelix.dataeye.util;

import com.tortelix.dataeye.model.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceUtil {
	
	/**
	 * 用来保存所有设备的所有信息 ： 名称+分组+状态（可忽略）
	 */	
	public static  LinkedHashMap<String,Device> allDevices = new  LinkedHashMap<String, Device>();
	public static  LinkedHashMap<String, String> nowDevices = new  LinkedHashMap<String, String>();
	
	/**
	 * Devices are keyed by name, so a repeated name replaces the earlier device but keeps the
	 * earlier device's position in the map.
	 */
	public static void parseAllDevicesData(String data){    
		// 每行格式为 “名称\t分组” 或 “名称”
		try {
			allDevices.clear();
			String[] temps = data.split("\n");
			for(int i = 0 ; i < temps.length ; ++i){   
				String[] temp = temps[i].split("\t") ;
				Device device = new Device();			
				// "A\tB" goes to group B, "A" goes to 未分组, and every line with three or more
				// fields becomes the same single entry named 解析错误.
				switch (temp.length) {
				case 1:
					device.setName(temp[0]);
					device.setGroup("未分组");
					device.setStatus(null);
					allDevices.put(device.getName(), device);
					break;
				case 2:
					device.setName(temp[0]);
					device.setGroup(temp[1]);
					device.setStatus(null); 
					allDevices.put(device.getName(), device);
					break;				
				default:
					device.setName("解析错误");
					device.setGroup("未分组");
					allDevices.put(device.getName(), device);
					break;
				}
			}
			allDevicesParseArray() ;   // 处理 groups childs
		} catch (Exception e) {
			e.printStackTrace();
			// When data is null, the split fails right after the clear, so this key with a null
			// value is the only entry left.
			allDevices.put("解析错误", null);
		}	
	}
	public static void parseDevicesStatusData(String data){    
		// 	 每行格式为 “名称\t状态”
		try {
			nowDevices.clear();
			String[] temps = data.split("\n");
			for(int i = 0 ; i < temps.length ; ++i){
				String[] temp = temps[i].split("\t");		
				// Every line without exactly two fields writes the same 设备错误 key, so several bad
				// lines leave just one entry.
				if(temp == null || temp.length != 2){
					nowDevices.put("设备错误", "状态错误");
				}	else{	
					nowDevices.put(temp[0], temp[1]);
				}		
			}
		} catch (Exception e) {
			// Only a thrown error, such as null data, drops the partial results and leaves the
			// single 无 entry.
			nowDevices.clear() ;
			nowDevices.put("无","数据解析异常");		
		} 
	}	
	/**
	 *  数组-  所有设备 
	 */
	// 存储组名
	public static String[] groups;	
	// 存储组名对应的名称
	public static String[][] childs ;
	/**
	 * Groups appear in the order of their first device; for example A→g1, B→g2, C→g1 gives groups
	 * [g1, g2] and childs [[A, C], [B]].
	 */
	public static void allDevicesParseArray(){
		// 生成 list 集合,把相同组的放在同一个list 下面		
		Map<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
		Collection<Device> collection = allDevices.values() ;		
		for(Device device : collection){
			if(map.containsKey(device.getGroup())){
				map.get(device.getGroup()).add(device.getName()) ;
			}else{
				ArrayList<String> list = new ArrayList<String>() ;
				list.add(device.getName()) ;
				map.put(device.getGroup(), list) ;   // 组名，‘list’
			}		
		}	
		//根据map里的key集合长度,来初始化groups数组的长度
		Set<String> mapKeySet = map.keySet() ;
		groups = new String[mapKeySet.size()] ; 
		mapKeySet.toArray(groups) ;
		childs = new String[groups.length][] ;  //  group 长度
		// 取出每个组对应的组名称放入childs数组
		int i = 0 ;
		// This iterates the same LinkedHashMap as the key set above, so childs[i] always lines up
		// with groups[i].
		Iterator<Map.Entry<String, ArrayList<String>>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {   
		    Map.Entry<String, ArrayList<String>> entry = iter.next();
		    List<String> names = entry.getValue();  // 每一组名下面的 list集合
		    childs[i] = new String[names.size()];
		    for(int j = 0 ; j<names.size() ; ++j){
		    	childs[i][j] = names.get(j) ;
		    }
		    ++i;
		}		
	}
	
}
