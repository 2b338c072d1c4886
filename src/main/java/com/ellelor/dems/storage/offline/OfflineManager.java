/*
 * Turns a downloaded period JSON file into a set of derived JSON files under
 * ConfigPath.downLoadPath, and reads some of them back. parseStorage is the entry point. It parses
 * a PeriodInfo, records the period in a shared period list and builds region trees. Then, for each
 * region level (period, building, floor, household), it writes a procedure tree, a team list, a
 * contractor list, an acceptance batch cache and the raw procedure list into a folder named after
 * the downloaded file. All methods are static and hold no in-memory state; they share only the
 * files they write and read, so the writers must have run before readers such as
 * getConstructionTeam. House chart data is saved too, and each chart image is fetched in the
 * background and saved when it arrives.
 */
package com.ellelor.dems.storage.offline;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.acceptance.ContractingInfo;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.entity.acceptance.ProjectTeamInfo;
import com.ellelor.dems.entity.housechart.HouseChart;
import com.ellelor.dems.entity.housechart.HouseChartInfo;
import com.ellelor.dems.entity.offline.parse.AcceptanceBatch;
import com.ellelor.dems.entity.offline.parse.AcceptanceNote;
import com.ellelor.dems.entity.offline.parse.CharArea;
import com.ellelor.dems.entity.offline.parse.Charts;
import com.ellelor.dems.entity.offline.parse.PartnerCompany;
import com.ellelor.dems.entity.offline.parse.PartnerInfo;
import com.ellelor.dems.entity.offline.parse.PeriodInfo;
import com.ellelor.dems.entity.offline.parse.PhotosRecord;
import com.ellelor.dems.entity.offline.parse.ProcedureType;
import com.ellelor.dems.entity.offline.parse.Procedures;
import com.ellelor.dems.entity.offline.parse.ProjectBuilding;
import com.ellelor.dems.entity.offline.parse.ProjectHouseholds;
import com.ellelor.dems.entity.offline.parse.StatusInfo;
import com.ellelor.dems.entity.offline.parse.TeamInfo;
import com.ellelor.dems.entity.offline.parse.TeamProcedures;
import com.ellelor.dems.entity.offline.storage.AcceptanceBatchCache;
import com.ellelor.dems.entity.test.CommonTypeModel;
import com.ellelor.dems.entity.will.ManagerPeriodInfo;
import com.ellelor.dems.entity.will.ManagerProjectInfo;
import com.ellelor.dems.entity.workbench.ProjectPeroidInfo;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessFirst;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessInfo;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessSecond;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessThird;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.storage.SharedPreferencesManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static helpers with no fields; every persisted result goes through FileUtils to a path
 * built from ConfigPath.downLoadPath plus a folder name, usually the period file name.
 */
public class OfflineManager {

    /**
     * Reads downLoadPath/fileName/fileName, so fileName names both the folder and the file inside
     * it, and the same name becomes the folder argument of every writer below. Any exception is
     * caught at the bottom and only printed. A failure partway leaves the files already written in
     * place and skips the remaining writers.
     */
    public static void parseStorage(String fileName){
        try{
            // The file is copied to a sibling with a "_backup" suffix, the original is deleted and
            // the copy is renamed back. The read below therefore works on the copy under the
            // original name.
            FileUtils.copyFile((ConfigPath.downLoadPath+fileName+File.separator+fileName),(ConfigPath.downLoadPath+fileName+File.separator+fileName+"_backup"));
            //然后把文件parse,并且删除原文件
            FileUtils.deleteFile(ConfigPath.downLoadPath+fileName+File.separator,fileName);
            FileUtils.renameFile(ConfigPath.downLoadPath+fileName+File.separator,fileName+"_backup",fileName);
            String content = FileUtils.readTxtFile(ConfigPath.downLoadPath+fileName+File.separator,fileName);
            Gson gson = new Gson();
            // Gson returns null for empty content, which is why the whole fan-out sits behind the
            // null check below.
            PeriodInfo periodInfo = gson.fromJson(content, PeriodInfo.class);
            if(periodInfo!=null){
                //保存周期下载列表
                OfflineManager.addPeriod(periodInfo);
                String mPostId = SharedPreferencesManager.getString("postid");
                // The manager-wide tree is rebuilt only when the stored "postid" preference is
                // none of "1", "2" or "3". storageAllRegionsTree below runs for every value.
                if(!StringUtils.equals(mPostId,"3")&&!StringUtils.equals(mPostId,"2")&&!StringUtils.equals(mPostId,"1")) {
                    // Merges into one file shared by all downloaded periods, whereas
                    // storageAllRegionsTree writes inside this period's folder.
                    OfflineManager.storageManagerAllRegionsTree(periodInfo,fileName);
                }
                //保存所有的部位树(给其他的人员)
                OfflineManager.storageAllRegionsTree(periodInfo,fileName);


                //期
                List<Procedures> proceduresList = periodInfo.getPeriodProcedures();
                //保存工序树
                storageProcedures(proceduresList,fileName, "期", "期");
                //保存班组列表
                storageConstructionTeam(proceduresList,fileName,"期");
                //承包商列表
                storageContract(proceduresList,fileName,"期");
                //验收批
                storageAllAcceptanceBatch(proceduresList,fileName,"期");
                //验收工序列表
                storageAcceptanceProcedures(proceduresList, fileName,"期");


                //栋
                proceduresList = periodInfo.getBuildingProcedures();
                //保存工序树
                storageProcedures(proceduresList,fileName, "栋", "栋");
                //保存班组列表
                storageConstructionTeam(proceduresList,fileName,"栋");
                //承包商列表
                storageContract(proceduresList,fileName,"栋");
                //验收批
                storageAllAcceptanceBatch(proceduresList,fileName,"栋");
                //验收工序列表
                storageAcceptanceProcedures(proceduresList, fileName,"栋");





                //层
                proceduresList = periodInfo.getFloorProcedures();
                //保存工序树
                storageProcedures(proceduresList,fileName, "层", "层");
                //保存班组列表
                storageConstructionTeam(proceduresList,fileName,"层");
                //承包商列表
                storageContract(proceduresList,fileName,"层");
                //验收批
                storageAllAcceptanceBatch(proceduresList,fileName,"层");
                //验收工序列表
                storageAcceptanceProcedures(proceduresList, fileName,"层");

                // The five floor writes above have already used the floor list alone. Household
                // procedures are appended only now, so the combined tree saved next under the
                // floor folder with title "层户" holds both levels, while the other floor files hold
                // floor procedures only.
                if (proceduresList == null) {
                    proceduresList = new ArrayList<>();
                }
                // A null household list leaves the floor list, or the fresh empty list, unchanged.
                // An empty combined list writes no file.
                if (periodInfo.getHouseholdProcedures() != null) {
                    proceduresList.addAll(periodInfo.getHouseholdProcedures());
                }
                //层户(层和户)，楼梯依附在第一户上
                //保存工序树
                storageProcedures(proceduresList,fileName, "层", "层户");



                //户
                proceduresList = periodInfo.getHouseholdProcedures();
                //保存工序树
                storageProcedures(proceduresList,fileName, "户", "户");
                //保存班组列表
                storageConstructionTeam(proceduresList,fileName,"户");
                //承包商列表
                storageContract(proceduresList,fileName,"户");
                //验收批
                storageAllAcceptanceBatch(proceduresList,fileName,"户");
                //验收工序列表
                storageAcceptanceProcedures(proceduresList, fileName,"户");
                //户型图(层和户)
                storageHouseCharts(periodInfo.getChartAreaTypes(),periodInfo.getCharts(),fileName);


                proceduresList = periodInfo.getHouseholdProcedures();
                //保存工序树
                storageProcedures(proceduresList,fileName, "户", "户");
                //保存班组列表
                storageConstructionTeam(proceduresList,fileName,"户");
                //承包商列表
                storageContract(proceduresList,fileName,"户");
                //验收批
                storageAllAcceptanceBatch(proceduresList,fileName,"户");
                //验收工序列表
                storageAcceptanceProcedures(proceduresList, fileName,"户");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Maintains SysCode.PERIOD_LIST in the downLoadPath root, a JSON array of ProjectPeroidInfo
     * entries holding only id and periodName. Example: stored [A(id 1), B(id 2)] plus a new period
     * with id 2 removes B and appends the new entry, giving [A, new]. A re-downloaded period
     * therefore moves to the end. A null periodInfo does nothing.
     */
    public static void addPeriod(PeriodInfo periodInfo){
        if(periodInfo!=null){
            File file = new File(ConfigPath.downLoadPath,SysCode.PERIOD_LIST);
            List<ProjectPeroidInfo> projectPeroidInfoList = new ArrayList<>();
            // A missing file is created empty and the list stays empty, so the new period becomes
            // the only entry.
            if(!file.exists()){
                try {
                    file.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }else{
                try{
                    // Empty or unparsable-to-null content becomes an empty list. The file is then
                    // deleted and recreated, so the full list is written back to a fresh file
                    // below.
                    String content = FileUtils.readTxtFile(ConfigPath.downLoadPath,SysCode.PERIOD_LIST);
                    Gson gson = new Gson();
                    projectPeroidInfoList = gson.fromJson(content, new TypeToken<ArrayList<ProjectPeroidInfo>>(){}.getType());
                    if (projectPeroidInfoList == null) {
                        projectPeroidInfoList = new ArrayList<>();
                    }
                    //删除字符内容
                    file.delete();
                    //重新创建
                    file.createNewFile();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            try{
                // Matching is by id or by name. Because of the break, only the first match is
                // removed, so a list already holding two entries for the same period keeps the
                // later one.
                for(int i=0;i<projectPeroidInfoList.size();i++){
                    ProjectPeroidInfo projPeriodInfo = projectPeroidInfoList.get(i);
                    if(projPeriodInfo!=null){
                        if(StringUtils.equals(projPeriodInfo.getId(),periodInfo.getId())||StringUtils.equals(projPeriodInfo.getPeriodName(),periodInfo.getPeriodName())){
                            projectPeroidInfoList.remove(projPeriodInfo);
                            break;
                        }
                    }
                }

                // A null id or name is simply left unset on the new entry, and such entries can
                // still match later periods by the other field.
                ProjectPeroidInfo projectPeroidInfo = new ProjectPeroidInfo();
                if(periodInfo.getPeriodName()!=null){
                    projectPeroidInfo.setPeriodName(periodInfo.getPeriodName());
                }
                if(periodInfo.getId()!=null){
                    projectPeroidInfo.setId(periodInfo.getId());
                }
                projectPeroidInfoList.add(projectPeroidInfo);
                Gson gson = new Gson();
                //转换成json数据再保存
                String periods = gson.toJson(projectPeroidInfoList);
                // The whole list is serialized and written on every call.
                FileUtils.writeFile(ConfigPath.downLoadPath,SysCode.PERIOD_LIST,periods);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }






    /**
     * 保存全部的部位，包含期的本身
     * @param periodInfo
     */
    public static void storageAllRegionsTree(PeriodInfo periodInfo,String periodName) {
        //部位
        List<Building> buildingList = new ArrayList<>();
        // Builds a three-level region tree. It starts with a pseudo-building for the period
        // itself, then adds one Building per project building with a non-empty id, each holding a
        // pseudo-floor for the building and the floor entries found among its households.
        // getProjectBuilding() and each building's getProjectHouseholds() are iterated without
        // null checks, so both must be non-null. The result goes to
        // downLoadPath/periodName/periodName+"全部部位树".
        List<ProjectBuilding> projectBuildings = periodInfo.getProjectBuilding();

        //当前的期
        if (!StringUtils.isEmpty(periodInfo.getId())) {
            // The period entry reuses the period id and a localized label and has null floors, so
            // callers can choose the whole period as a region.
            Building building = new Building();
            building.setId(periodInfo.getId());
            building.setBuildingName(AppContext.mResource.getString(R.string.offline_thisperiod));
            building.setFloors(null);
            buildingList.add(building);
        }

        for (int i = 0; i < projectBuildings.size(); i++) {
            //栋
            ProjectBuilding projectBuilding = projectBuildings.get(i);
            // Null buildings and buildings with an empty id are dropped, together with their
            // households.
            if (projectBuilding != null) {
                //单个栋
                if (!StringUtils.isEmpty(projectBuilding.getId())) {
                    Building building = new Building();
                    building.setId(projectBuilding.getId());
                    if (!StringUtils.isEmpty(projectBuilding.getBuildingName())) {
                        building.setBuildingName(projectBuilding.getBuildingName());
                    }
                    List<ProjectHouseholds> projectHouseholdsList = projectBuilding.getProjectHouseholds();
                    List<Floor> floorList = new ArrayList<>();
                    //单栋
                    if (!StringUtils.isEmpty(projectBuilding.getId())) {
                        // Each building's first floor entry carries the building id, a localized
                        // label and null rooms, so the building as a whole can be chosen at floor
                        // level.
                        Floor floor = new Floor();
                        floor.setId(projectBuilding.getId());
                        floor.setRoomName(AppContext.mResource.getString(R.string.offline_thisbuild));
                        floor.setRooms(null);
                        floorList.add(floor);
                    }
                    for (int j = 0; j < projectHouseholdsList.size(); j++) {
                        ProjectHouseholds projectHouseholds = projectHouseholdsList.get(j);
                        if(projectHouseholds != null ){
                            //单个层
                            if (StringUtils.equals(projectHouseholds.getRegionTypeId(), "3")) {
                                Floor floor = new Floor();
                                // A floor entry with an empty id is created but never added, so
                                // its rooms are lost too.
                                if (!StringUtils.isEmpty(projectHouseholds.getId())) {
                                    floor.setId(projectHouseholds.getId());
                                    if (!StringUtils.isEmpty(projectHouseholds.getRoomName())) {
                                        floor.setRoomName(projectHouseholds.getRoomName());
                                    }
                                    List<Room> roomList = new ArrayList<>();
                                    //该层的户
                                    for (int k = 0; k < projectHouseholdsList.size(); k++) {
                                        ProjectHouseholds projectHouseholdsChild = projectHouseholdsList.get(k);
                                        if (StringUtils.equals(projectHouseholdsChild.getRegionTypeId(), "4") && projectHouseholds.getFloor() == projectHouseholdsChild.getFloor()) {
                                            //单个户
                                            Room room = new Room();
                                            // Rooms without an id are skipped. Name and chart id
                                            // are copied only when non-empty, so a room can carry
                                            // an id with no name.
                                            if (!StringUtils.isEmpty(projectHouseholdsChild.getId())) {
                                                room.setId(projectHouseholdsChild.getId());
                                                if (!StringUtils.isEmpty(projectHouseholdsChild.getRoomName())) {
                                                    room.setRoomName(projectHouseholdsChild.getRoomName());
                                                }
                                                if (!StringUtils.isEmpty(projectHouseholdsChild.getHouseholdChartId())) {
                                                    room.setHouseholdChartId(projectHouseholdsChild.getHouseholdChartId());
                                                }
                                                roomList.add(room);
                                            }
                                        }
                                    }
                                    // The room list is set even when empty, so real floors always
                                    // have a non-null room list, unlike the pseudo-floor above.
                                    floor.setRooms(roomList);
                                    floorList.add(floor);
                                }
                            }
                        }
                    }
                    building.setFloors(floorList);
                    buildingList.add(building);
                }
            }
        }

        // Nothing is written when no entry qualified, for example an empty period id and no
        // buildings; an earlier file from a previous run then stays as it was.
        if(buildingList.size()>0){
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String builds = gson.toJson(buildingList);
            FileUtils.writeFile(ConfigPath.downLoadPath+periodName+File.separator,periodName+"全部部位树",builds);
        }
    }


    /**
     * 获取全部的部位，包含期的本身
     * @param periodInfo
     */
    public static List<Building> getBuildingList(PeriodInfo periodInfo,String periodName) {
        //部位
        List<Building> buildingList = new ArrayList<>();
        // Builds the same tree as storageAllRegionsTree, step for step, and returns it instead of
        // writing it. The same non-null preconditions on buildings and household lists apply. An
        // empty list is returned when nothing qualifies.
        List<ProjectBuilding> projectBuildings = periodInfo.getProjectBuilding();

        //当前的期
        if (!StringUtils.isEmpty(periodInfo.getId())) {
            Building building = new Building();
            building.setId(periodInfo.getId());
            building.setBuildingName(AppContext.mResource.getString(R.string.offline_thisperiod));
            building.setFloors(null);
            buildingList.add(building);
        }

        for (int i = 0; i < projectBuildings.size(); i++) {
            //栋
            ProjectBuilding projectBuilding = projectBuildings.get(i);
            if (projectBuilding != null) {
                //单个栋
                if (!StringUtils.isEmpty(projectBuilding.getId())) {
                    Building building = new Building();
                    building.setId(projectBuilding.getId());
                    if (!StringUtils.isEmpty(projectBuilding.getBuildingName())) {
                        building.setBuildingName(projectBuilding.getBuildingName());
                    }
                    List<ProjectHouseholds> projectHouseholdsList = projectBuilding.getProjectHouseholds();
                    List<Floor> floorList = new ArrayList<>();
                    //单栋
                    if (!StringUtils.isEmpty(projectBuilding.getId())) {
                        Floor floor = new Floor();
                        floor.setId(projectBuilding.getId());
                        floor.setRoomName(AppContext.mResource.getString(R.string.offline_thisbuild));
                        floor.setRooms(null);
                        floorList.add(floor);
                    }
                    // Same floor and room rules as the stored tree: type "3" entries become floors
                    // and type "4" entries sharing their getFloor() value become rooms.
                    for (int j = 0; j < projectHouseholdsList.size(); j++) {
                        ProjectHouseholds projectHouseholds = projectHouseholdsList.get(j);
                        if(projectHouseholds != null ){
                            //单个层
                            if (StringUtils.equals(projectHouseholds.getRegionTypeId(), "3")) {
                                Floor floor = new Floor();
                                if (!StringUtils.isEmpty(projectHouseholds.getId())) {
                                    floor.setId(projectHouseholds.getId());
                                    if (!StringUtils.isEmpty(projectHouseholds.getRoomName())) {
                                        floor.setRoomName(projectHouseholds.getRoomName());
                                    }
                                    List<Room> roomList = new ArrayList<>();
                                    //该层的户
                                    for (int k = 0; k < projectHouseholdsList.size(); k++) {
                                        ProjectHouseholds projectHouseholdsChild = projectHouseholdsList.get(k);
                                        // Rescans the full household list for every floor entry.
                                        if (StringUtils.equals(projectHouseholdsChild.getRegionTypeId(), "4") && projectHouseholds.getFloor() == projectHouseholdsChild.getFloor()) {
                                            //单个户
                                            Room room = new Room();
                                            if (!StringUtils.isEmpty(projectHouseholdsChild.getId())) {
                                                room.setId(projectHouseholdsChild.getId());
                                                if (!StringUtils.isEmpty(projectHouseholdsChild.getRoomName())) {
                                                    room.setRoomName(projectHouseholdsChild.getRoomName());
                                                }
                                                if (!StringUtils.isEmpty(projectHouseholdsChild.getHouseholdChartId())) {
                                                    room.setHouseholdChartId(projectHouseholdsChild.getHouseholdChartId());
                                                }
                                                roomList.add(room);
                                            }
                                        }
                                    }
                                    floor.setRooms(roomList);
                                    floorList.add(floor);
                                }
                            }
                        }
                    }
                    building.setFloors(floorList);
                    buildingList.add(building);
                }
            }
        }
        // A new list is built on every call; storageManagerAllRegionsTree calls this once per
        // merge.
        return buildingList;
    }



    /**
     * 管理岗计算下全部的部位
     * @param periodInfo
     * @param periodName
     */
    public static void storageManagerAllRegionsTree(PeriodInfo periodInfo,String periodName) {
        //获取之前的管理岗信息
        String projectInf = FileUtils.readTxtFile(ConfigPath.downLoadPath,"管理岗全部部位树");
        // Merges this period's tree into "管理岗全部部位树" in the downLoadPath root, a JSON array of
        // projects, each with periods, each with buildings. The project is matched by id, then the
        // period by id. A matching period gets its buildings replaced; otherwise a new period is
        // appended. An unknown project is added with this single period. Example: stored project P
        // with period Q1, merging Q2 of P gives P with [Q1, Q2].
        Gson gson1 = new Gson();
        // Null when the file is missing or empty. The else branch then starts a fresh list, and
        // isProjectContent stays false, so a new project is created below.
        List<ManagerProjectInfo> projectInfoList = gson1.fromJson(projectInf, new TypeToken<ArrayList<ManagerProjectInfo>>() {}.getType());

        boolean isProjectContent = false;
        boolean isPeriodContent = false;

        if(projectInfoList!=null){
            for(int i=0;i<projectInfoList.size();i++){
                // Stored project ids, periodInfo.getProjectInfo() and its id are dereferenced here
                // and below, so they must be non-null. The matched project's getPeriods() must be
                // non-null as well.
                if(projectInfoList.get(i).getId().equals(periodInfo.getProjectInfo().getId())){
                    isProjectContent = true;
                    //再循环下去
                    ManagerProjectInfo projectInfo = projectInfoList.get(i);
                    for(int j=0;j<projectInfo.getPeriods().size();j++){
                        // Stored period ids are compared by equals, so each one must be non-null.
                        if(projectInfo.getPeriods().get(j).getId().equals(periodInfo.getId())){
                            //添加最新的信息
                            ManagerPeriodInfo managerPeriodInfo = projectInfo.getPeriods().get(j);
                            // The tree is rebuilt from the downloaded period each time, so a
                            // re-download replaces the buildings completely rather than merging
                            // them.
                            List<Building> buildings = OfflineManager.getBuildingList(periodInfo,periodName);
                            managerPeriodInfo.setBuildings(buildings);
                            projectInfo.getPeriods().set(j,managerPeriodInfo);
                            isPeriodContent = true;
                            break;
                        }
                    }
                    // Reached when the project exists but this period id was not among its
                    // periods.
                    if(!isPeriodContent){
                        ManagerPeriodInfo managerPeriodInfo = new ManagerPeriodInfo();
                        managerPeriodInfo.setId(periodInfo.getId());
                        managerPeriodInfo.setPeriodName(periodInfo.getPeriodName());
                        List<Building> buildings = OfflineManager.getBuildingList(periodInfo,periodName);
                        managerPeriodInfo.setBuildings(buildings);
                        projectInfo.getPeriods().add(managerPeriodInfo);
                    }
                    // The project was modified through the object taken from index i, so setting
                    // it back leaves the list's contents the same.
                    projectInfoList.set(i,projectInfo);
                    break;
                }
            }
        }else{
            projectInfoList = new ArrayList<>();
        }

        // Reached when no stored project matched, including the case of a fresh list.
        if(!isProjectContent){
            ManagerProjectInfo projectInfo = new ManagerProjectInfo();
            projectInfo.setId(periodInfo.getProjectInfo().getId());
            projectInfo.setProjectName(periodInfo.getProjectInfo().getProjectName());
            List<ManagerPeriodInfo> periodInfos = new ArrayList<>();
            List<Building> buildings = OfflineManager.getBuildingList(periodInfo,periodName);

            ManagerPeriodInfo managerPeriodInfo = new ManagerPeriodInfo();
            managerPeriodInfo.setId(periodInfo.getId());
            managerPeriodInfo.setPeriodName(periodInfo.getPeriodName());
            managerPeriodInfo.setBuildings(buildings);

            periodInfos.add(managerPeriodInfo);
            projectInfo.setPeriods(periodInfos);
            projectInfoList.add(projectInfo);
        }

        // At this point the list holds at least the matched or newly added project, so the shared
        // file is rewritten on every call.
        if(projectInfoList.size()>0){
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String projects = gson.toJson(projectInfoList);
            FileUtils.writeFile(ConfigPath.downLoadPath,"管理岗全部部位树",projects);
        }
    }

    /**
     * 保存工序树
     * @param proceduresList 工序列表
     * @param folder 文件夹
     * @param titleName 标题
     */
    public static void storageProcedures(List<Procedures> proceduresList,String folder,String path,String titleName) {
        // getProcedures flattens the procedures into nodes deduplicated by id, and returns null
        // only for a null list, in which case nothing is written. Roots are then selected and
        // children attached recursively, and the roots are serialized to
        // downLoadPath/folder/path/titleName+"工序列表". Example: parseStorage passes ("期", "期") for
        // the period level and ("层", "层户") for the combined tree, which lands in the floor folder.
        List<CommonTypeModel> commonTypeModelList = getProcedures(proceduresList);
        if(commonTypeModelList!=null){
            //1.获取第一层的节点数据
            List<CommonTypeModel> firstLayerCommonTypeModelList = getFirstLayerProcess(commonTypeModelList);
            //2.填充关联进程的数据
            fillProcessModels(commonTypeModelList,firstLayerCommonTypeModelList);

            // An empty root list writes nothing and leaves any earlier file in place.
            if(firstLayerCommonTypeModelList.size()>0){
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String prcess = gson.toJson(firstLayerCommonTypeModelList);
                // This File is the directory folder/path. mkdirs creates it and any missing
                // parents, including the period folder, before the write.
                File file = new File(ConfigPath.downLoadPath+folder+File.separator,path);
                if(!file.exists()){
                    //file.mkdirs()同时创建父目录
                    file.mkdirs();
                }
                FileUtils.writeFile(ConfigPath.downLoadPath+folder+File.separator+path,titleName+"工序列表",prcess);
            }
        }
    }

    //获取父id为空的第一层节点，并去除重复的节点
    public static List<CommonTypeModel> getFirstLayerProcess(List<CommonTypeModel> commonTypeModelList){
        // Nodes whose parentId is null or "" are roots. A null parentId is rewritten to "" on the
        // shared node object, which getProcess relies on when it matches "". Roots repeated by id
        // are dropped and the first is kept.
        List<CommonTypeModel> firstLayerProcess = new ArrayList<>();
        for(CommonTypeModel item:commonTypeModelList){
            if(item.getParentId()==null){
                item.setParentId("");
            }
            if(item.getParentId().equals("")){
                boolean exist = false;
                // Linear scan of roots found so far, so the work grows with roots times nodes.
                for(CommonTypeModel item1:firstLayerProcess){
                    if(item.getId().equals(item1.getId())){
                        exist = true;
                        break;
                    }
                }
                //不包含在里面那么就添加进去
                if(!exist)
                    firstLayerProcess.add(item);
            }
        }
        return firstLayerProcess;
    }
    public static List<CommonTypeModel> getProcess(List<CommonTypeModel> commonTypeModelList,String parentId){
        // Returns every node whose parentId equals the given id, as the same objects rather than
        // copies, so later changes to a child are visible from every list that holds it. Passing
        // "" returns the roots, because null parents are normalized first.
        List<CommonTypeModel> processes = new ArrayList<>();
        for(CommonTypeModel item:commonTypeModelList){
            if(item.getParentId()==null){
                item.setParentId("");
            }
            if(item.getParentId().equals(parentId)){
                processes.add(item);
            }
        }
        return processes;
    }
    //递归查找树形结构下的所有元素
    public static void fillProcessModels(List<CommonTypeModel> commonTypeModelList,List<CommonTypeModel> firstLayerCommonTypeModelList){
        // Depth-first fill. Category nodes from the id tree have no procedureTypeId, and each one
        // gets its children from the full flat list. Procedure leaf nodes carry a procedureTypeId
        // and are not filled; recursion follows only lists that are non-null and non-empty. Each
        // fill rescans the whole list, so the cost is about category nodes times list size.
        for(CommonTypeModel model:firstLayerCommonTypeModelList){
            if(model.getProcedureTypeId()==null||model.getProcedureTypeId().equals("")){
                model.setList(getProcess(commonTypeModelList,model.getId()));
            }
            if(model.getList()!=null&& model.getList().size()>0){
                fillProcessModels(commonTypeModelList,model.getList());
            }
        }
    }


    /**
     * 保存第一第二和第三层的工序树，包含期栋层户的结构
     * <p>
     * 这里用的是公共的model，避免增加新的model
     * 以下针对的都是CommonTypeModel
     *
     */
    @Nullable
    private static List<CommonTypeModel> getProcedures(List<Procedures> proceduresList) {
        // Returns null for null input, otherwise a flat node list. For each procedure it adds a
        // leaf node (id, type id, name) whose parent is its procedureTypeId. It then adds one node
        // per ">"-separated segment of the type's idTree, each parented to the previous segment.
        // Example: idTree "a>b>c", nameTree "X>Y>Z", procedure p with type id c gives nodes
        // p(parent c), a(root), b(parent a), c(parent b), that is the tree a>b>c>p.
        List<CommonTypeModel> commonTypeModelList = null;
        if (proceduresList != null) {
            commonTypeModelList = new ArrayList<>();
            for (int i = 0; i < proceduresList.size(); i++) {
                Procedures procedures = proceduresList.get(i);
                // Every procedure, its getProcedureType() and both tree strings are dereferenced,
                // so none may be null. nameTree must have at least as many ">" segments as idTree,
                // because names are read by the same index.
                ProcedureType procedureType = procedures.getProcedureType();
                String nameTree = procedureType.getNameTree();
                String idTree = procedureType.getIdTree();
                String[] names = nameTree.split(">");
                String[] ids = idTree.split(">");
                //保存工序最小级的时候
                CommonTypeModel commonTypeModel = new CommonTypeModel();
                commonTypeModel.setId(procedures.getId());
                //注意这里设置任务id
                commonTypeModel.setProcedureTypeId(procedures.getProcedureTypeId());
                commonTypeModel.setProcedureName(procedures.getProcedureName());
                //注意这里设置父级id的时候要搞成工序的类型id
                //拿到的父节点是为了能够获得对应的进程之类的
                commonTypeModel.setParentId(procedures.getProcedureTypeId());
                // The leaf is offered before its ancestors. dd keeps the first node per id, so
                // when a type is shared by several procedures its category nodes are added only
                // once.
                dd(commonTypeModelList,commonTypeModel);
                for (int h = 0; h < ids.length; h++) {
                    // Segments spelled "null" produce no node.
                    if (!ids[h].equals("null")) {
                        CommonTypeModel commonTypeModel2 = new CommonTypeModel();
                        commonTypeModel2.setId(ids[h]);
                        commonTypeModel2.setProcedureName(names[h]);
                        // Only the first segment gets no parent; getFirstLayerProcess later turns
                        // that null into "" and treats the segment as a root.
                        if(h!=0){
                            commonTypeModel2.setParentId(ids[h-1]);
                        }
                        dd(commonTypeModelList,commonTypeModel2);
                    }
                }
            }
        }
        return commonTypeModelList;
    }



    /**
     * 保存班组列表
     *
     * @param proceduresList 工序列表
     * @param folder         文件夹
     * @param titleName      班组显示的区域
     */
    public static void storageConstructionTeam(List<Procedures> proceduresList, String folder, String titleName) {
        // Collects one ProjectTeamInfo per distinct team id across all of the procedures' team
        // links and accumulates the procedure ids each team serves. Example: team T linked on P1
        // and P2 gives one entry with procedureId P1 and procedureIds [P1, P2]. The list goes to
        // downLoadPath/folder/titleName/titleName+"班组列表". A null list writes nothing.
        if (proceduresList != null) {
            List<ProjectTeamInfo> constructionTeamList = new ArrayList<>();
            for (int i = 0; i < proceduresList.size(); i++) {
                Procedures procedures = proceduresList.get(i);
                if (procedures != null) {
                    List<TeamProcedures> teamProceduresList = procedures.getTeamProcedures();
                    if (teamProceduresList != null) {
                        for (int j = 0; j < teamProceduresList.size(); j++) {
                            TeamProcedures teamProcedures = teamProceduresList.get(j);
                            if (teamProcedures != null) {
                                TeamInfo teamInfo = teamProcedures.getTeamInfo();
                                if (teamInfo != null) {
                                    //需要去除重复的项目
                                    boolean isContained = false;
                                    // The scan has no break. A team is added only when absent, so
                                    // at most one entry can match its id.
                                    for (int k = 0; k < constructionTeamList.size(); k++) {
                                        ProjectTeamInfo projectTeamInfo = constructionTeamList.get(k);
                                        if (projectTeamInfo != null) {
                                            if(StringUtils.equals(teamInfo.getId(),projectTeamInfo.getId())){
                                                // Ids are appended without a duplicate check, so a
                                                // team linked twice to the same procedure lists that
                                                // id twice.
                                                if (procedures.getId() != null) {
                                                    if(projectTeamInfo.getProcedureIds()==null){
                                                        projectTeamInfo.setProcedureIds(new ArrayList<String>());
                                                    }
                                                    projectTeamInfo.getProcedureIds().add(procedures.getId());
                                                }
                                                isContained = true;
                                            }
                                        }
                                    }
                                    if(!isContained){
                                        ProjectTeamInfo projectTeamInfo = new ProjectTeamInfo();
                                        if (teamInfo.getId() != null) {
                                            projectTeamInfo.setId(teamInfo.getId());
                                        }
                                        if (teamInfo.getTeamName() != null) {
                                            projectTeamInfo.setTeamName(teamInfo.getTeamName());
                                        }
                                        if (procedures.getId() != null) {
                                            //保存工序的id
                                            projectTeamInfo.setProcedureId(procedures.getId());

                                            if(projectTeamInfo.getProcedureIds()==null){
                                                projectTeamInfo.setProcedureIds(new ArrayList<String>());
                                            }
                                            projectTeamInfo.getProcedureIds().add(procedures.getId());
                                        }

                                        // A team whose procedure has no id is stored with null
                                        // procedureId and procedureIds.
                                        constructionTeamList.add(projectTeamInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // An empty result writes nothing and leaves any earlier file in place.
            if (constructionTeamList.size() > 0) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String constructionTeam = gson.toJson(constructionTeamList);
                File file = new File(ConfigPath.downLoadPath + folder + File.separator, titleName);
                if (!file.exists()) {
                    //file.mkdirs()同时创建父目录
                    file.mkdirs();
                }
                FileUtils.writeFile(ConfigPath.downLoadPath + folder + File.separator + titleName, titleName + "班组列表", constructionTeam);
            }
        }
    }

    /**
     * 返回班组列表
     *
     * @param periodName 文件夹
     * @param titleName  班组显示的区域
     */
    public static ArrayList<ProjectTeamInfo> getConstructionTeam(String periodName, String titleName,
                                       String procedureId) {
        //获取班组列表
        String constructionTeamList = FileUtils.readTxtFile(ConfigPath.downLoadPath + periodName + File.separator + titleName, titleName + "班组列表");
        // Reads the file that storageConstructionTeam wrote for the same periodName and titleName,
        // and keeps the teams whose procedureIds contain procedureId.
        Gson gson1 = new Gson();
        List<ProjectTeamInfo> projectTeamInfoList = gson1.fromJson(constructionTeamList, new TypeToken<ArrayList<ProjectTeamInfo>>() {
        }.getType());
        // Returns null when the file yields no list or an empty list, and otherwise a list that
        // may be empty when no team serves the procedure, so callers must handle both cases.
        ArrayList<ProjectTeamInfo> list = null;
        if (projectTeamInfoList != null && projectTeamInfoList.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < projectTeamInfoList.size(); i++) {
                ProjectTeamInfo projectTeamInfo = projectTeamInfoList.get(i);
                List<String> procedureIds = projectTeamInfo.getProcedureIds();
                // procedureIds is dereferenced directly, so every stored team must have one. This
                // holds for teams that were saved with a procedure id.
                if (procedureIds.contains(procedureId)) {
                    list.add(projectTeamInfo);
                }
            }
        }
        return list;
    }


    /**
     * 承包商列表
     *
     * @param proceduresList 工序列表
     * @param folder         文件夹
     * @param titleName      承包商显示的区域
     */
    public static void storageContract(List<Procedures> proceduresList, String folder, String titleName) {
        // Walks the same links as storageConstructionTeam one level deeper, from team to
        // partnerInfo to partnerCompany. It keeps one ContractingInfo per distinct company id,
        // with the first name seen, and records no link back to procedures. The list goes to
        // downLoadPath/folder/titleName/titleName+"承包商列表"; a null list or no companies writes
        // nothing.
        if (proceduresList != null) {
            List<ContractingInfo> contractingInfoList = new ArrayList<>();
            for (int i = 0; i < proceduresList.size(); i++) {
                Procedures procedures = proceduresList.get(i);
                if (procedures != null) {
                    List<TeamProcedures> teamProceduresList = procedures.getTeamProcedures();
                    if (teamProceduresList != null) {
                        for (int j = 0; j < teamProceduresList.size(); j++) {
                            TeamProcedures teamProcedures = teamProceduresList.get(j);
                            if (teamProcedures != null) {
                                TeamInfo teamInfo = teamProcedures.getTeamInfo();
                                if (teamInfo != null) {
                                    PartnerInfo partnerInfo = teamInfo.getPartnerInfo();
                                    //承包商
                                    if (partnerInfo != null) {
                                        PartnerCompany partnerCompany = partnerInfo.getPartnerCompany();
                                        if (partnerCompany != null) {
                                            boolean isContained = false;
                                            //需要去除重复的项目
                                            for (int k = 0; k < contractingInfoList.size(); k++) {
                                                ContractingInfo contractingInfo = contractingInfoList.get(k);
                                                if (contractingInfo != null) {
                                                    if(StringUtils.equals(contractingInfo.getId(),partnerCompany.getId())){
                                                        isContained = true;
                                                    }
                                                }
                                            }
                                            if(!isContained){
                                                ContractingInfo contractingInfo = new ContractingInfo();
                                                // Null id or name fields are left unset on the new
                                                // entry.
                                                if (partnerCompany.getId() != null) {
                                                    contractingInfo.setId(partnerCompany.getId());
                                                }
                                                if (partnerCompany.getCorporateName() != null) {
                                                    contractingInfo.setCorporateName(partnerCompany.getCorporateName());
                                                }
                                                contractingInfoList.add(contractingInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (contractingInfoList.size() > 0) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String contracting = gson.toJson(contractingInfoList);
                File file = new File(ConfigPath.downLoadPath + folder + File.separator, titleName);
                if (!file.exists()) {
                    //file.mkdirs()同时创建父目录
                    file.mkdirs();
                }
                FileUtils.writeFile(ConfigPath.downLoadPath + folder + File.separator + titleName, titleName + "承包商列表", contracting);
            }
        }
    }


    /**
     * 保存全部验收批列表
     *
     * @param proceduresList 工序列表
     * @param folder         文件夹
     */
    private static void storageAllAcceptanceBatch(List<Procedures> proceduresList, String folder, String path) {
        // Flattens acceptance notes into cache entries. Each non-null note, not each procedure,
        // gets one AcceptanceBatchCache carrying the owning procedure id, the note's names and
        // region trees, and one OperationInfo per non-null batch. A procedure with two notes
        // therefore yields two entries with the same id. Output goes to
        // downLoadPath/folder/path/path+"验收批列表".
        if (proceduresList != null) {
            //保存在本地的全部验收批
            List<AcceptanceBatchCache> acceptanceBatchCacheList = new ArrayList<>();
            for (int i = 0; i < proceduresList.size(); i++) {
                //获取单个工序
                Procedures procedures = proceduresList.get(i);
                if (procedures != null) {
                    //获取单个工序的所有验收批
                    List<AcceptanceNote> acceptanceNotes = procedures.getAcceptanceNotes();
                    // Procedures without notes contribute no entries.
                    if (acceptanceNotes == null) continue;

                    //遍历所有的验收批
                    for (int k = 0; k < acceptanceNotes.size(); k++) {
                        //获取每个验收批
                        AcceptanceNote acceptanceNote = acceptanceNotes.get(k);

                        //生成的缓存model（把单个工序的所有验收批全部缓存下来）
                        AcceptanceBatchCache acceptanceBatchCache = new AcceptanceBatchCache();
                        if (procedures.getId() != null) {
                            acceptanceBatchCache.setId(procedures.getId());
                        }

                        //验收批缓存列表
                        List<OperationInfo> operationInfoList = new ArrayList<>();

                        if (acceptanceNote != null) {
                            List<AcceptanceBatch> acceptanceBatchList = acceptanceNote.getAcceptanceBatch();
                            // A note with no batch list still produces an entry, with an empty
                            // operation list.
                            if (acceptanceBatchList != null) {
                                //遍历本地的全部验收批
                                for (int j = 0; j < acceptanceBatchList.size(); j++) {
                                    //获取单个验收批
                                    OperationInfo operationInfo = new OperationInfo();

                                    AcceptanceBatch acceptanceBatch = acceptanceBatchList.get(j);

                                    if (acceptanceBatch != null) {
                                        // Note-level fields are copied onto each batch's
                                        // OperationInfo, so every operation can be shown without
                                        // its note. Batch fields are copied only when non-empty;
                                        // note fields are copied only when non-null.
                                        operationInfo.setBatchNo(acceptanceBatch.getBatchNo());
                                        if (!StringUtils.isEmpty(acceptanceBatch.getAcceptanceNoteId())) {
                                            operationInfo.setAcceptanceNoteId(acceptanceBatch.getAcceptanceNoteId());
                                        }
                                        if (!StringUtils.isEmpty(acceptanceBatch.getInspectorRole())) {
                                            operationInfo.setInspectorRole(acceptanceBatch.getInspectorRole());
                                        }
                                        if (!StringUtils.isEmpty(acceptanceBatch.getBatchStatus())) {
                                            operationInfo.setBatchStatus(acceptanceBatch.getBatchStatus());
                                        }
                                        if (acceptanceNote.getRegionName() != null) {
                                            operationInfo.setRegionName(acceptanceNote.getRegionName());
                                        }

                                        //获取单个工序的对应的部位（一）
                                        try {
                                            // regionMinName is the last ">" segment of the note's
                                            // region name, so "A>B>101" gives "101". A null region
                                            // name throws inside this try, and the field simply
                                            // stays unset while the rest of the operation is still
                                            // filled.
                                            String regionNameTree = acceptanceNote.getRegionName();
                                            String[] regionNames = regionNameTree.split(">");
                                            if (regionNames[regionNames.length - 1] != null) {
                                                operationInfo.setRegionMinName(regionNames[regionNames.length - 1]);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        operationInfo.setId(acceptanceBatch.getId());
                                        //工序名
                                        if (acceptanceNote.getProcedureName() != null) {
                                            operationInfo.setProcedureName(acceptanceNote.getProcedureName());
                                        }
                                        if (acceptanceNote.getProcedureId() != null) {
                                            operationInfo.setProcedureId(acceptanceNote.getProcedureId());
                                        }
                                        //期id
                                        if (acceptanceNote.getPerjectPeriodId() != null) {
                                            operationInfo.setProjectPeriodId(acceptanceNote.getPerjectPeriodId());
                                        }
                                        //部位id
                                        if (acceptanceNote.getRegionId() != null) {
                                            operationInfo.setRegionId(acceptanceNote.getRegionId());
                                        }
                                        //部位类型（1：期，2：栋，3：层，4：户，5：房）
                                        if (acceptanceNote.getRegionType() != null) {
                                            operationInfo.setRegionType(acceptanceNote.getRegionType());
                                        }
                                        operationInfo.setBatchTimes(acceptanceNote.getBatchTimes());

                                        //状态id
                                        StatusInfo statusInfo = acceptanceBatch.getStatusInfo();
                                        if (statusInfo != null && statusInfo.getId() != null) {
                                            operationInfo.setStatementId(statusInfo.getId());
                                        }
                                        operationInfoList.add(operationInfo);
                                    }
                                }
                            }

                            //缓存树
                            if (acceptanceNote.getRegionName() != null) {
                                acceptanceBatchCache.setRegionName(acceptanceNote.getRegionName());
                            }
                            //工序名称
                            if (acceptanceNote.getProcedureName() != null) {
                                acceptanceBatchCache.setProcedureName(acceptanceNote.getProcedureName());
                            }

                            //部位id树
                            if (acceptanceNote.getRegioinIdTree() != null) {
                                acceptanceBatchCache.setRegioinIdTree(acceptanceNote.getRegioinIdTree());
                            }
                            //部位名树
                            if (acceptanceNote.getRegionNameTree() != null) {
                                acceptanceBatchCache.setRegionNameTree(acceptanceNote.getRegionNameTree());
                            }

                            //生成单个工序的所有验收批
                            acceptanceBatchCache.setOperationInfoList(operationInfoList);
                            acceptanceBatchCacheList.add(acceptanceBatchCache);
                        }
                    }
                }
            }
            //这里是每个工序下的所有验收批
            if (acceptanceBatchCacheList.size() > 0) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String acceptanceBatch = gson.toJson(acceptanceBatchCacheList);
                File file = new File(ConfigPath.downLoadPath + folder + File.separator, path);
                if (!file.exists()) {
                    //file.mkdirs()同时创建父目录
                    file.mkdirs();
                }
                FileUtils.writeFile(ConfigPath.downLoadPath + folder + File.separator + path, path + "验收批列表", acceptanceBatch);
            }
        }
    }

    /**
     * 判断工序id是否包含在工序树中
     *
     * @param list
     * @param procedureId
     * @return
     */
    public static boolean isProcedureContains(List<PrcessFirst> list, String procedureId) {
        // Walks PrcessFirst, PrcessSecond, PrcessThird and PrcessInfo and returns true at the
        // first matching id. Only the deepest level present is compared: PrcessInfo ids when a
        // third node has a list, the third's own id when its list is null, and the second's own id
        // when its list is null. First-level ids are never compared. A null or empty list returns
        // false.
        boolean isContained = false;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                PrcessFirst prcessFirst = list.get(i);
                if (prcessFirst != null) {
                    List<PrcessSecond> prcessSecondList = prcessFirst.getList();
                    if (prcessSecondList != null) {
                        for (int j = 0; j < prcessSecondList.size(); j++) {
                            PrcessSecond prcessSecond = prcessSecondList.get(j);
                            if (prcessSecond != null) {
                                List<PrcessThird> prcessThirds = prcessSecond.getList();
                                if (prcessThirds != null) {
                                    for (int k = 0; k < prcessThirds.size(); k++) {
                                        PrcessThird third = prcessThirds.get(k);
                                        if (third != null) {
                                            List<PrcessInfo> prcessInfos = third.getList();
                                            if (prcessInfos != null) {
                                                for (int l = 0; l < prcessInfos.size(); l++) {
                                                    PrcessInfo prcessInfo = prcessInfos.get(l);
                                                    // procedureId is the receiver of equals, so it must
                                                    // be non-null once any comparison is reached. Null
                                                    // PrcessInfo items are skipped.
                                                    if (prcessInfo != null && procedureId.equals(prcessInfo.getId())) {
                                                        return true;
                                                    }
                                                }
                                            } else {
                                                if (procedureId.equals(third.getId())) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (procedureId.equals(prcessSecond.getId())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when nothing matched, so the result is false.
        return isContained;
    }

    /**
     * 保存验收工序列表
     *
     * @param proceduresList 工序列表
     * @param folder         文件夹
     */
    public static void storageAcceptanceProcedures(List<Procedures> proceduresList, String folder, String path) {

        // Serializes the raw Procedures list unchanged, with all of its nested data, to
        // downLoadPath/folder/path/path+"验收工序列表". A null or empty list writes nothing.
        if (proceduresList != null && proceduresList.size() != 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String acceptanceProcedures = gson.toJson(proceduresList);
            File file = new File(ConfigPath.downLoadPath + folder + File.separator, path);
            if (!file.exists()) {
                //file.mkdirs()同时创建父目录
                file.mkdirs();
            }
            FileUtils.writeFile(ConfigPath.downLoadPath + folder + File.separator + path, path + "验收工序列表", acceptanceProcedures);
        }
    }

    /**
     * 保存户型图数据
     */
    public static void storageHouseCharts(Object chartAreaTypes, List<Charts> chartsList, String periodName) {
        // Resolves the three chart area type ids from chartAreaTypes, then builds one
        // HouseChartInfo per non-null chart with its areas split into lb, qt and dp lists. The
        // result is written to downLoadPath/periodName/periodName+SysCode.OFF_HOUSECHART, and each
        // chart image download is started. A null chartsList does nothing, and a JSONException
        // aborts before anything is written.
        if (chartsList != null) {
            //把类型转换成对应的id
            try {
                Gson gson = new Gson();
                // chartAreaTypes is re-serialized so it can be read as a JSONObject that maps type
                // id keys to names. It must serialize to a JSON object, otherwise the JSONObject
                // constructor throws and nothing is saved.
                String cat = gson.toJson(chartAreaTypes);
                List<Object> dataSet = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(cat);
                //再次转化成json
                //获取所有的key值
                Iterator iterator = jsonObject.keys();

                String lbId = "";
                String qtId = "";
                String dpId = "";
                // A key is chosen when its value contains the matching localized label. Keys are
                // visited in JSONObject order and a later match overwrites an earlier one. A type
                // with no match keeps "" as its id.
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    if (jsonObject.getString(key).contains(AppContext.mResource.getString(R.string.offline_qt))) {
                        qtId = key;
                    }
                    if (jsonObject.getString(key).contains(AppContext.mResource.getString(R.string.offline_lb))) {
                        lbId = key;
                    }
                    if (jsonObject.getString(key).contains(AppContext.mResource.getString(R.string.offline_dp))) {
                        dpId = key;
                    }
                }

                List<HouseChartInfo> houseChartInfoList = new ArrayList<>();
                for (int i = 0; i < chartsList.size(); i++) {
                    Charts charts = chartsList.get(i);
                    if (charts != null) {
                        HouseChartInfo houseChartInfo = new HouseChartInfo();
                        if (!StringUtils.isEmpty(charts.getId())) {
                            houseChartInfo.setId(charts.getId());
                        }
                        //获取楼层户标识
                        if (!StringUtils.isEmpty(charts.getHouseholdName())) {
                            houseChartInfo.setHouseholdName(charts.getHouseholdName());
                        }
                        if (!StringUtils.isEmpty(charts.getHouseholdTypeId())) {
                            houseChartInfo.setHouseholdTypeId(charts.getHouseholdTypeId());
                        }
                        // Charts without an image path get no download and no stored path.
                        if (!StringUtils.isEmpty(charts.getUnitChartImagePath())) {

                            houseChartInfo.setUnitChartImagePath(charts.getUnitChartImagePath());

                            //这里要离线下载户型图。这里参数要传某栋楼（a头开始）的某层某户的名字（比如101）可以用于存储的命名
                            final String unitImagePath = charts.getUnitChartImagePath();
                            final String householdName = charts.getHouseholdName();
                            // The image path is appended to a fixed server prefix. loadImage is
                            // asynchronous, so the callback can run after this method has returned
                            // and the JSON is already written. Failure and cancel callbacks are
                            // empty, so a missing image leaves no record.
                            ImageLoader.getInstance().loadImage("http://203.0.113.10:100/static/" + unitImagePath, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // Saved under downLoadPath/periodName/"户型图片"/householdName, so
                                    // charts that share a household name end up saving to the same
                                    // name. householdName may be null when the chart has none.
                                    CommUtil.getInstance().saveBitmap(loadedImage, ConfigPath.downLoadPath + periodName + File.separator + "户型图片" + File.separator, householdName);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });
                        }
                        if (!StringUtils.isEmpty(charts.getHouseholdRemark())) {
                            houseChartInfo.setRemark(charts.getHouseholdRemark());
                        }

                        //lb列表
                        List<HouseChart> lbHouseholdChartAreaList = new ArrayList<>();
                        //qt列表
                        List<HouseChart> qtHouseholdChartAreaList = new ArrayList<>();
                        //dp列表
                        List<HouseChart> dpHouseholdChartAreaList = new ArrayList<>();

                        List<CharArea> charAreaList = charts.getCharArea();
                        if (charAreaList != null) {
                            for (int j = 0; j < charAreaList.size(); j++) {
                                CharArea charArea = charAreaList.get(j);
                                if (charArea != null) {
                                    // A HouseChart is created for every area but added only when
                                    // the area's type id equals one of the three resolved ids;
                                    // other areas are dropped.
                                    HouseChart houseChart = new HouseChart();

                                    //1.lb类型
                                    if (StringUtils.equals(charArea.getHouseHoldChartTypeId(), lbId)) {
                                        if (charArea.getId() != null) {
                                            houseChart.setId(charArea.getId());
                                        }
                                        if (charArea.getHouseholdAreaInformation() != null) {
                                            houseChart.setHouseholdAreaInformation(charArea.getHouseholdAreaInformation());
                                        }
                                        houseChart.setHouseholdChartAreaTypeName(AppContext.mResource.getString(R.string.offline_lb));

                                        List<PhotosRecord> photosRecordList = charArea.getPhotosRecord();
                                        if (photosRecordList != null) {
                                            houseChart.setPhotosRecordList(photosRecordList);
                                        }
                                        //这里的照片数量是往后添加的。
                                        houseChart.setPhotoNum(-1);

                                        lbHouseholdChartAreaList.add(houseChart);
                                    }

                                    //2.qt类型
                                    if (StringUtils.equals(charArea.getHouseHoldChartTypeId(), qtId)) {
                                        if (charArea.getId() != null) {
                                            houseChart.setId(charArea.getId());
                                        }
                                        if (charArea.getHouseholdAreaInformation() != null) {
                                            houseChart.setHouseholdAreaInformation(charArea.getHouseholdAreaInformation());
                                        }
                                        houseChart.setHouseholdChartAreaTypeName(AppContext.mResource.getString(R.string.offline_qt));

                                        List<PhotosRecord> photosRecordList = charArea.getPhotosRecord();
                                        if (photosRecordList != null) {
                                            houseChart.setPhotosRecordList(photosRecordList);
                                        }
                                        //这里的照片数量是往后添加的。
                                        houseChart.setPhotoNum(-1);

                                        qtHouseholdChartAreaList.add(houseChart);
                                    }

                                    //3.dp类型
                                    if (StringUtils.equals(charArea.getHouseHoldChartTypeId(), dpId)) {
                                        if (charArea.getId() != null) {
                                            houseChart.setId(charArea.getId());
                                        }
                                        if (charArea.getHouseholdAreaInformation() != null) {
                                            houseChart.setHouseholdAreaInformation(charArea.getHouseholdAreaInformation());
                                        }
                                        houseChart.setHouseholdChartAreaTypeName(AppContext.mResource.getString(R.string.offline_dp));

                                        List<PhotosRecord> photosRecordList = charArea.getPhotosRecord();
                                        if (photosRecordList != null) {
                                            houseChart.setPhotosRecordList(photosRecordList);
                                        }
                                        //这里的照片数量是往后添加的。
                                        houseChart.setPhotoNum(-1);

                                        dpHouseholdChartAreaList.add(houseChart);
                                    }
                                }
                            }
                        }

                        // The three lists are set even when empty, so every saved HouseChartInfo
                        // carries three non-null lists.
                        houseChartInfo.setLbHouseholdChartAreaList(lbHouseholdChartAreaList);
                        houseChartInfo.setDpHouseholdChartAreaList(dpHouseholdChartAreaList);
                        houseChartInfo.setQtHouseholdChartAreaList(qtHouseholdChartAreaList);
                        houseChartInfoList.add(houseChartInfo);
                    }
                }

                // No charts means no file, leaving any earlier one in place.
                if (houseChartInfoList.size() > 0) {
                    Gson gsonbuild = new GsonBuilder().disableHtmlEscaping().create();
                    String houseCharts = gsonbuild.toJson(houseChartInfoList);
                    FileUtils.writeFile(ConfigPath.downLoadPath + periodName + File.separator, periodName + SysCode.OFF_HOUSECHART, houseCharts);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建验收批
     *
     * @param periodName
     * @param regionId
     * @param regionType
     */
    public static List<AcceptanceBatchCache> createAcceptanceBatch(String periodName, String regionId, String regionType) {
        // Dispatches on regionType "1" to "4", which are period, building, floor and household
        // according to the region type note in storageAllAcceptanceBatch. Any other value,
        // including "5" and null, returns null, so callers must check for it.
        List<AcceptanceBatchCache> list = null;

        if (StringUtils.equals(regionType, "1")) {
            list = createPeriodAcceptanceBatch(periodName, regionId);
        } else if (StringUtils.equals(regionType, "2")) {
            list = createBuildAcceptanceBatch(periodName, regionId);
        } else if (StringUtils.equals(regionType, "3")) {
            list = createFloorAcceptanceBatch(periodName, regionId);
        } else if (StringUtils.equals(regionType, "4")) {
            list = createRoomAcceptanceBatch(periodName, regionId);
        }

        return list;
    }

    /**
     * 周期验收批
     *
     * @param periodName
     * @param regionId
     * @return
     */
    public static List<AcceptanceBatchCache> createPeriodAcceptanceBatch(String periodName, String regionId) {
        // Returns a new, empty, mutable list.
        List<AcceptanceBatchCache> acceptanceBatchCacheList = new ArrayList<>();
        return acceptanceBatchCacheList;
    }

    /**
     * 栋验收批
     *
     * @param periodName
     * @param regionId
     * @return
     */
    public static List<AcceptanceBatchCache> createBuildAcceptanceBatch(String periodName, String regionId) {
        // Returns a new, empty, mutable list, as the period variant does.
        List<AcceptanceBatchCache> acceptanceBatchCacheList = new ArrayList<>();
        return acceptanceBatchCacheList;
    }

    /**
     * 层验收批
     *
     * @param periodName
     * @param regionId
     * @return
     */
    public static List<AcceptanceBatchCache> createFloorAcceptanceBatch(String periodName, String regionId) {
        // Returns a new, empty, mutable list.
        List<AcceptanceBatchCache> acceptanceBatchCacheList = new ArrayList<>();
        return acceptanceBatchCacheList;
    }

    /**
     * 户一级
     *
     * @param periodName
     * @param regionId
     * @return
     */
    public static List<AcceptanceBatchCache> createRoomAcceptanceBatch(String periodName, String regionId) {
        // Returns a new, empty, mutable list.
        List<AcceptanceBatchCache> acceptanceBatchCacheList = new ArrayList<>();
        return acceptanceBatchCacheList;
    }

    /**
     * 检测对象是否重复，避免重复操作
     * .
     * @param commonTypeModelList 缓存对象
     * @param commonTypeModel     待检测对象
     */
    public static void dd(List<CommonTypeModel> commonTypeModelList, CommonTypeModel commonTypeModel) {
        // Appends the candidate only when no node with the same id is already present, so the
        // first node added for an id wins. Example: list [a(name X)] plus candidate a(name Y)
        // stays [a(name X)]. Each call is a linear scan, so building n nodes takes about n²/2
        // comparisons. Stored ids must be non-null; a candidate with a null id is always appended.
        boolean isAdd = true;
        for (int k = 0; k < commonTypeModelList.size(); k++) {
            CommonTypeModel commonTypeModel1 = commonTypeModelList.get(k);
            if (commonTypeModel1.getId().equals(commonTypeModel.getId())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            commonTypeModelList.add(commonTypeModel);
        }
    }
}
