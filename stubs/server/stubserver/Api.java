/*
 * The backend replacement's endpoints and data (part of stubs/server, not the real backend): each
 * answer is computed from the seeded records and the request, and changes stay in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

final class Api {

    static final class Req {
        String path, host, token, fileName, message = "操作成功";
        byte[] file;
        JsonObject user;
        final Map<String, String> p = new HashMap<>();
        final JsonObject top = new JsonObject();

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = p(k);
            if (v.isEmpty()) {
                throw new Fail("缺少参数" + k);
            }
            return v;
        }
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String message) {
            this("500", message);
        }

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String GC = "16";
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final JsonObject units, areas;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, JsonElement>> routes = new LinkedHashMap<>();
    private int serial = 100;

    Api(String seedText) {
        JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> list.add(x.isJsonObject() ? x.getAsJsonObject() : o("name", x.getAsString())));
                db.put(e.getKey(), list);
            }
        }
        units = seed.getAsJsonObject("units");
        areas = seed.getAsJsonObject("areas");
        for (JsonObject c : all("clocks")) {
            c.addProperty("time", LocalDate.now().minusDays(i(c, "day")) + " " + s(c, "at"));
        }
        int n = 0;
        int[] palette = {0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2, 0x4BACC6, 0xF79646, 0x2C4D75, 0x772C2A};
        for (JsonObject img : all("images")) {
            files.put(s(img, "name"), png(palette[n % 8] ^ (n++ / 8) * 0x202020));
        }
        for (JsonObject v : all("versions")) {
            files.put(s(v, "file"), ("stand-in update package " + s(v, "version") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        routes();
    }

    byte[] file(String name) {
        return files.get(name);
    }

    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** The reply envelope, or null for an unknown path. */
    JsonObject handle(Req r) {
        Function<Req, JsonElement> route = routes.get(r.path);
        if (route == null) {
            return null;
        }
        boolean numeric = r.path.equals("message/delete");
        JsonObject env = new JsonObject();
        try {
            if (!r.path.equals("loginPost") && !r.path.equals("v120/version/getVersionByPhone")) {
                String id = tokens.get(r.token);
                if (id == null) {
                    throw new Fail("401", "登录已失效，请重新登录");
                }
                r.user = one("accounts", "id", id);
            }
            JsonElement data;
            try {
                data = route.apply(r);
            } catch (NumberFormatException e) {
                throw new Fail("参数格式有误");
            }
            env.add("code", numeric ? new JsonPrimitive(200) : new JsonPrimitive("200"));
            env.addProperty("message", r.message);
            env.addProperty("success", true);
            if (data != null) {
                env.add("data", data);
            }
            r.top.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
        } catch (Fail f) {
            env.add("code", numeric ? new JsonPrimitive(Integer.parseInt(f.code)) : new JsonPrimitive(f.code));
            env.addProperty("message", f.getMessage());
            env.addProperty("success", false);
            if (r.path.equals("deviceRest/getAllRecordByProject") || r.path.equals("deviceRest/getWorkerTotalCount")) {
                env.addProperty("data", 0);
            }
        }
        return env;
    }

    private void routes() {
        // accounts, version, files, banners, dictionaries
        routes.put("loginPost", this::login);
        routes.put("v120/version/getVersionByPhone", r -> {
            JsonObject v = one("versions", "phoneType", r.need("phoneType"), "kind", r.need("kind"));
            if (v == null) {
                throw new Fail("暂无版本信息");
            }
            return o("version", s(v, "version"), "url", "http://" + r.host + "/files/" + s(v, "file"), "flag", i(v, "flag"));
        });
        routes.put("file/springUpload", r -> {
            if (r.file == null || r.file.length == 0) {
                throw new Fail("请选择上传的文件");
            }
            String name = r.fileName == null ? "" : r.fileName;
            name = "u" + (++serial) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            files.put(name, r.file);
            return arr(o("filePath", name, "path", name));
        });
        routes.put("appBanner/getBanner", r -> arr(where("banners", "type", r.need("type")).stream()
                .map(b -> o("filePath", s(b, "filePath"), "path", s(b, "path")))));
        routes.put("appAccountDetail/getUnit", r -> {
            JsonArray list = units.getAsJsonArray(r.need("name"));
            if (list == null) {
                throw new Fail("没有该字典：" + r.p("name"));
            }
            return list;
        });
        routes.put("message/delete", r -> {
            JsonObject m = one("messages", "id", r.need("id"));
            if (m == null || !s(m, "receiveId").equals(s(r.user, "id"))) {
                throw new Fail("消息不存在");
            }
            all("messages").remove(m);
            r.message = "删除成功";
            return null;
        });

        // projects and companies
        routes.put("appProject/getProjectCount", r -> {
            List<JsonObject> list = userProjects(r, r.p("organizationCode"));
            long gc = list.stream().filter(x -> GC.equals(s(x, "projectType"))).count();
            return o("allProjectCount", list.size(), "contractorProjectCount", gc, "constructionProjectCount", list.size() - gc);
        });
        routes.put("v116/appProject/v116GetFollowProjectList", r -> page(r, where("follows", "userId", r.need("id")).stream()
                .map(f -> projectInfo(project(s(f, "projectCode")), r.p("organizationCode"), r))));
        routes.put("v116/appProject/v116GetProjectsByCompany", r -> {
            String type = "2".equals(r.p("type")) ? "" : r.p("projectType"), key = r.p("key"), status = r.p("projectStatus");
            return page(r, userProjects(r, r.p("organizationCode")).stream()
                    .filter(x -> !type.equals("1") || GC.equals(s(x, "projectType")))
                    .filter(x -> !type.equals("2") || !GC.equals(s(x, "projectType")))
                    .filter(x -> status.isEmpty() || status.equals(s(x, "projectStatus")))
                    .filter(x -> key.isEmpty() || s(x, "projectName").contains(key) || s(x, "projectCode").contains(key)
                            || s(x, "address").contains(key)));
        });
        routes.put("v116/appProject/v116GetProjectsByUserId", r -> page(r, userProjects(r, "").stream()));
        routes.put("appProject/getOndoingProjectsByUserId", r -> arr(userProjects(r, "").stream()
                .filter(x -> "3".equals(s(x, "projectStatus")))));
        routes.put("appProject/concernProject", r -> {
            String code = project(r.need("projectCode")).get("projectCode").getAsString(), userId = r.need("userId");
            JsonObject f = one("follows", "userId", userId, "projectCode", code);
            if ("1".equals(r.need("isCollect"))) {
                if (f == null) {
                    all("follows").add(o("userId", userId, "projectCode", code));
                }
            } else {
                all("follows").remove(f);
            }
            return null;
        });
        routes.put("appProject/getProjectInfo", r -> projectInfo(project(r.need("projectCode")), r.p("organizationCode"), r));
        routes.put("appProject/getCooperationProjectList", r -> arr(where("partners", "projectCode", project(r.need("projectCode"))
                .get("projectCode").getAsString()).stream().map(this::companyInfo)));
        routes.put("appProject/getCooperationProject", r -> {
            JsonObject p = one("partners", "projectCode", r.need("projectCode"), "organizationCode", r.need("organizationCode"));
            if (p == null) {
                throw new Fail("本单位未参与该项目");
            }
            return companyInfo(p);
        });
        routes.put("enterprise/getOrganizationalStructure", r -> {
            JsonObject acc = one("accounts", "id", r.need("userId"));
            if (acc == null) {
                throw new Fail("用户不存在");
            }
            return companyTree(one("companies", "socialCreditNumber", s(acc, "organizationCode")));
        });

        // project dashboards and statistics
        routes.put("appProject/getTeamCount", r -> o("teamCount", teams(r).size()));
        routes.put("appProject/getJoinedCount", r -> o("entryCount", members(r).stream().filter(m -> i(m, "joinStatus") == 2).count()));
        routes.put("deviceRest/getWorkerTotalCount", r -> new JsonPrimitive(clockedOn(members(r), LocalDate.now()).size()));
        routes.put("deviceRest/getTotalNumFromSevenDays", r -> {
            List<JsonObject> members = members(r);
            JsonArray days = new JsonArray();
            for (int d = 6; d >= 0; d--) {
                LocalDate day = LocalDate.now().minusDays(d);
                days.add(o("date", day.toString().substring(5), "count", clockedOn(members, day).size()));
            }
            return days;
        });
        routes.put("appProject/getGenderCount", r -> {
            List<JsonObject> ws = members(r).stream().map(this::workerOf).collect(Collectors.toList());
            long male = ws.stream().filter(w -> i(w, "gender") == 0).count();
            return o("maleCount", male, "femaleCount", ws.size() - male, "totalCount", ws.size());
        });
        routes.put("appProject/getAgeCount", r -> {
            int[] n = new int[6];
            for (JsonObject m : members(r)) {
                int age = LocalDate.now().getYear() - Integer.parseInt(date(ms(workerOf(m), "birthday")).substring(0, 4));
                n[age < 18 ? 0 : age < 30 ? 1 : Math.min(5, age / 10 - 1)]++;
            }
            return o("underEightteenCount", n[0], "eightteenCount", n[1], "thirtyCount", n[2], "fortyCount", n[3],
                    "fiftyCount", n[4], "sixtyCount", n[5]);
        });
        routes.put("appProject/getWorkTypeCount", r -> counts(members(r), m -> unit("工种字典数据", s(m, "workKind")), "workKind"));
        routes.put("appProject/getBirthPlaceCount", r -> counts(members(r), m -> s(workerOf(m), "birthPlace"), "birthPlace"));
        routes.put("appProject/attenceReportEver", r -> {
            String pc = project(r.need("projectCode")).get("projectCode").getAsString();
            List<JsonObject> members = where("members", "projectCode", pc);
            Map<String, String> groups = new LinkedHashMap<>();
            boolean byTeam = !"2".equals(r.p("type"));
            if (byTeam) {
                where("teams", "projectCode", pc).forEach(t -> groups.put(s(t, "teamSysNo"), s(t, "teamName")));
            } else {
                members.forEach(m -> groups.put(s(m, "workKind"), unit("工种字典数据", s(m, "workKind"))));
            }
            return page(r, groups.entrySet().stream().map(g -> {
                List<JsonObject> in = members.stream().filter(m -> g.getKey().equals(s(m, byTeam ? "teamSysNo" : "workKind")))
                        .collect(Collectors.toList());
                return o("name", g.getValue(), "teamOrTypeNo", g.getKey(), "count", in.size(),
                        "aCount", clockedOn(in, LocalDate.now()).size(), "iCount", in.stream().filter(m -> i(m, "joinStatus") == 2).count());
            }));
        });

        // workers in projects
        routes.put("v116/appProject/v116GetPersonsByTeam", r -> page(r, where("members", "teamSysNo", r.need("teamId")).stream()
                .map(this::workerInfo)));
        routes.put("v116/appProject/v116GetPersonsByWorkType", r -> page(r, where("members", "projectCode", r.need("projectCode"),
                "workKind", r.need("workType")).stream().map(this::workerInfo)));
        routes.put("v116/appProject/v116GetProjectJoinPerson", r -> page(r, members(r).stream().map(this::workerInfo)));
        routes.put("appProject/getPersonInfo", r -> workerInfo(member(r)));
        routes.put("v1111/appPersonnel/getById", r -> workerInfo(member(r)));
        routes.put("v116/appProject/v116GetAttendanceWorkerToday", r -> {
            String today = LocalDate.now().toString();
            return page(r, clockedOn(members(r), LocalDate.now()).stream().map(m -> {
                JsonObject w = workerInfo(m);
                w.addProperty("checkTime", clocks(m).stream().map(c -> s(c, "time")).filter(t -> t.startsWith(today))
                        .sorted().findFirst().map(Api::millis).orElse(0L));
                return w;
            }));
        });
        routes.put("blackListApp/getTeamsByProjectCodeApp", r -> arr(teams(r).stream()
                .map(t -> o("teamName", s(t, "teamName"), "teamSysNo", s(t, "teamSysNo")))));
        routes.put("blackListApp/getWorkersByTeamSysNoApp", r -> arr(where("members", "projectCode", r.need("projectCode"),
                "teamSysNo", r.need("teamSysNo")).stream().map(m -> {
            JsonObject w = workerOf(m);
            return o("workerName", s(w, "workerName"), "idCardType", s(w, "idCardType"), "idCardNumber", s(w, "idCardNumber"),
                    "organizationCode", s(team(s(m, "teamSysNo")), "organizationCode"));
        })));
        routes.put("appTeam/getProjectListByTeamer", r -> arr(workerProjects(r)));
        routes.put("appPersonnel/getWorkerMasterFromQrProject", r -> page(r, workerProjects(r)));

        // person profile
        routes.put("appPersonnel/getWorkerMasterFromQr", r -> personDetail(worker(r)));
        routes.put("appPersonnel/getWorkerMasterFromQrBase", r -> personDetail(worker(r)));
        routes.put("appPersonnel/getWorkerMasterFromQrTrain", r -> page(r, where("trainings", "idCardNumber", s(worker(r), "idCardNumber"))
                .stream().sorted(newest("trainingTime")).map(t -> o("projectName", s(project(s(t, "projectCode")), "projectName"),
                        "trainingName", s(t, "trainingName"), "trainingTypeName", s(t, "trainingTypeName"), "trainer", s(t, "trainer"),
                        "description", s(t, "description"), "trainingTime", ms(t, "trainingTime")))));
        routes.put("appPersonnel/getWorkerMasterFromQrGoodBad", r -> page(r, where("rewards", "idCardNumber", s(worker(r), "idCardNumber"))
                .stream().sorted(newest("time")).map(g -> {
                    boolean reward = i(g, "grType") == 0;
                    return o("grType", i(g, "grType"), "projectName", s(project(s(g, "projectCode")), "projectName"),
                            "teamName", s(team(s(g, "teamSysNo")), "teamName"), "time", ms(g, "time"), "details", s(g, "details"),
                            "typeName", unit(reward ? "工人奖励类别" : "不良记录类别", s(g, "typeCode")),
                            "levName", unit(reward ? "奖励级别" : "事件级别", s(g, "levelCode")));
                })));
        routes.put("appGoodRecords/addGoodRecord", r -> {
            all("rewards").add(goodBad(r, 0));
            return null;
        });
        routes.put("badRecords/addBadRecords", r -> {
            JsonObject g = goodBad(r, 1);
            JsonObject t = team(s(g, "teamSysNo"));
            all("rewards").add(g);
            all("badRecords").add(o("id", "B" + (++serial), "kind", "1", "projectCode", s(g, "projectCode"), "teamSysNo",
                    s(g, "teamSysNo"), "organizationCode", s(t, "organizationCode"), "idCardNumber", s(g, "idCardNumber"),
                    "badRecordTypeCode", s(g, "typeCode"), "badRecordLevelType", s(g, "levelCode"), "occurrenceDate", s(g, "time"),
                    "reason", s(g, "details"), "blackReason", "", "isAudit", 1));
            return null;
        });

        // attendance
        routes.put("v116/deviceRest/v116GetDayRecord", r -> page(r, clocks(member(r)).stream()
                .filter(c -> s(c, "time").startsWith(r.p("remark"))).sorted(Comparator.comparing(c -> s(c, "time")))
                .map(c -> o("isValid", s(c, "isValid"), "map", s(c, "map"), "photo", s(c, "photo"), "address", s(c, "address"),
                        "time", s(c, "time"), "deviceWorkerName", s(c, "deviceWorkerName"),
                        "iconPhoto", s(workerOf(c), "headImage")))));
        routes.put("deviceRest/getMonthRecords", r -> arr(clockDays(member(r)).stream()
                .filter(d -> d.startsWith(r.need("remark"))).map(JsonPrimitive::new)));
        routes.put("deviceRest/getAllRecordByProject", r -> new JsonPrimitive(clockDays(member(r)).size()));
        routes.put("deviceRest/record", r -> {
            JsonObject m = member(r), p = project(s(m, "projectCode"));
            double lat = Double.parseDouble(r.p("lat").isEmpty() ? "0" : r.p("lat"));
            double lng = Double.parseDouble(r.p("lng").isEmpty() ? "0" : r.p("lng"));
            boolean inside = false;
            for (JsonElement e : p.getAsJsonArray("positionList")) {
                JsonObject f = e.getAsJsonObject();
                inside |= distance(lat, lng, f.get("lat").getAsDouble(), f.get("lng").getAsDouble()) <= i(f, "radius");
            }
            JsonObject recorder = r.p("recordUserId").isEmpty() ? r.user : one("accounts", "id", r.p("recordUserId"));
            all("clocks").add(o("projectCode", s(m, "projectCode"), "idCardNumber", s(m, "idCardNumber"),
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),
                    "isValid", inside ? "1" : "0", "deviceType", r.p("deviceType"), "address", r.p("address"), "photo", r.p("photo"),
                    "map", r.p("map"), "source", r.p("source"), "lat", lat, "lng", lng,
                    "deviceWorkerName", s(recorder == null ? r.user : recorder, "accountName")));
            return null;
        });
        routes.put("faceRest/findFace", r -> {
            JsonObject w = face(r.need("images"));
            JsonObject m = one("members", "projectCode", r.need("projectCode"), "idCardNumber", s(w, "idCardNumber"));
            if (m == null) {
                throw new Fail("该人员未进入本项目");
            }
            return workerInfo(m);
        });
        routes.put("deviceRest/getIdFromImagePath", r -> new JsonPrimitive(s(face(r.need("path")), "idCardNumber")));
        routes.put("v120/safetyHelmetRest/addSafetyHelmet", r -> {
            String imei = r.need("imei");
            project(r.need("projectCode"));
            if (one("helmets", "imei", imei) != null) {
                throw new Fail("该安全帽已录入");
            }
            all("helmets").add(o("imei", imei, "projectCode", r.p("projectCode"), "organizationCode", r.p("organizationCode"),
                    "name", r.p("name"), "idCardNumber", ""));
            return null;
        });
        routes.put("v120/safetyHelmetRest/uniformBindSafetyHelmet", r -> {
            JsonObject m = member(r);
            String imei = r.need("imei");
            JsonObject h = one("helmets", "imei", imei);
            if (h != null && !s(h, "idCardNumber").isEmpty() && !s(h, "idCardNumber").equals(s(m, "idCardNumber"))) {
                throw new Fail("该安全帽已绑定其他工人");
            }
            if (h == null) {
                all("helmets").add(h = o("imei", imei, "projectCode", s(m, "projectCode"), "name", r.p("name")));
            }
            h.addProperty("idCardNumber", s(m, "idCardNumber"));
            m.addProperty("shImei", imei);
            return null;
        });

        // bad records
        routes.put("blackListApp/getBlackListApp", r -> page(r, all("badRecords").stream()
                .filter(b -> s(b, "kind").equals(r.need("type")) && i(b, "isAudit") != 3).sorted(newest("occurrenceDate"))
                .map(this::badRecordInfo)));
        routes.put("blackListApp/addBlackApp", r -> {
            JsonObject m = member(r);
            if (!r.p("teamSysNo").isEmpty() && !r.p("teamSysNo").equals(s(m, "teamSysNo"))) {
                throw new Fail("该工人不在所选班组");
            }
            all("badRecords").add(o("id", "B" + (++serial), "kind", "1", "projectCode", s(m, "projectCode"), "teamSysNo",
                    s(m, "teamSysNo"), "organizationCode", r.p("organizationCode"), "idCardNumber", s(m, "idCardNumber"),
                    "occurrenceDate", r.need("occurrenceDate"), "startTime", r.p("startTime"), "endTime", r.p("endTime"),
                    "validStatus", r.p("validStatus"), "blackReason", r.need("blackReason"), "reason", r.p("blackReason"),
                    "note", r.p("note"), "isAudit", 1));
            r.message = "添加成功";
            return null;
        });
        routes.put("v116/badRecords/v116GetToAuditBadRecordsList", r -> {
            List<String> codes = projectCodes(r.need("id"));
            return page(r, all("badRecords").stream().filter(b -> i(b, "isAudit") == 1 && codes.contains(s(b, "projectCode")))
                    .sorted(newest("occurrenceDate")).map(this::badRecordInfo));
        });
        routes.put("badRecords/auditBadRecords", r -> {
            JsonObject b = one("badRecords", "id", r.need("id"));
            String audit = r.need("isAudit");
            if (b == null) {
                throw new Fail("记录不存在");
            }
            if (i(b, "isAudit") != 1 || !(audit.equals("2") || audit.equals("3"))) {
                throw new Fail("该记录已审核");
            }
            b.addProperty("isAudit", Integer.parseInt(audit));
            return null;
        });

        // payroll and settlement
        routes.put("v116/appPayRoll/v116GetPayRollByOrganizationCode", r -> toReview(r, "payroll"));
        routes.put("v116/appSettlement/v116GetSettlementDtoByOrganizationCode", r -> toReview(r, "settlement"));
        routes.put("appPayRoll/examineSalary", r -> advance(r, "payroll", r.need("status")));
        routes.put("appPayRoll/grantPayRoll", r -> advance(r, "payroll", "50"));
        routes.put("appSettlement/examineSettlementDto", r -> {
            if ("50".equals(r.p("status"))) {
                r.need("accountName");
            }
            return advance(r, "settlement", r.need("status"));
        });
        routes.put("v116/appPayRoll/v116GetPayRollListByProjectCodeAndType", r -> page(r, all("payrolls").stream()
                .filter(x -> "payroll".equals(s(x, "kind")) && s(x, "projectCode").equals(r.need("projectCode")))
                .filter(x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type")))
                .filter(x -> r.p("teamSysNo").isEmpty() || r.p("teamSysNo").equals(s(x, "teamSysNo")))
                .filter(x -> r.p("id").isEmpty() || r.p("id").equals(s(x, "id")))
                .sorted(newest("createDate")).map(this::payRollInfo)));
        routes.put("v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo", r -> page(r, all("payrolls").stream()
                .filter(x -> "settlement".equals(s(x, "kind")) && s(x, "projectCode").equals(r.need("projectCode")))
                .filter(x -> r.p("id").isEmpty() || r.p("id").equals(s(x, "teamSysNo")) || r.p("id").equals(s(x, "id")))
                .sorted(newest("createDate")).map(this::payRollInfo)));
        routes.put("appPayDetailRoll/getPayRollDetailById", r -> sheetLines(r, "payroll"));
        routes.put("appSettlement/getSettlementDetailById", r -> sheetLines(r, "settlement"));

        // recruitment
        routes.put("v120/recruit/getMyRecruitApp", r -> page(r, where("posts", "account", r.need("account")).stream()
                .sorted(newest("createDate")).map(x -> o("id", s(x, "id"), "recruitStation", s(x, "recruitStation"),
                        "description", s(x, "description"), "salaryType", s(x, "salaryType"), "salaryContent", s(x, "salaryContent"),
                        "salaryText", s(x, "salaryText"), "recruitNumber", s(x, "recruitNumber"),
                        "workerTypeNames", units("工种字典数据", s(x, "workIdSets"), ","), "isDel", s(x, "isDel"),
                        "createDate", ms(x, "createDate")))));
        routes.put("v120/recruit/saveRecruitInfoApp", r -> {
            JsonObject x = o("id", "R" + (++serial), "isDel", "0");
            for (String k : Arrays.asList("recruitStation", "recruitType", "workIdSets", "projectType", "recruitNumber",
                    "salaryType", "name", "phone", "address", "description")) {
                x.addProperty(k, r.need(k));
            }
            for (String k : Arrays.asList("organizationCode", "account", "wealContent", "ageStart", "ageEnd", "claim",
                    "salaryContent", "salaryText", "email", "provincesId", "citiesId", "areasId", "createUser")) {
                x.addProperty(k, r.p(k));
            }
            x.addProperty("account", r.p("account").isEmpty() ? s(r.user, "account") : r.p("account"));
            x.addProperty("createDate", r.p("createDate").isEmpty() ? System.currentTimeMillis() : millis(r.p("createDate")));
            all("posts").add(x);
            return null;
        });
        routes.put("v120/recruit/refreshRecruitApp", r -> {
            JsonObject x = post(r.need("id"));
            x.addProperty("createDate", r.p("createDate").isEmpty() ? System.currentTimeMillis() : millis(r.p("createDate")));
            return null;
        });
        routes.put("v120/recruit/deleteRecruitApp", r -> {
            post(r.need("id")).addProperty("isDel", "1");
            return null;
        });
        routes.put("v120/recruit/getRecruitNumsApp", r -> {
            String id = r.need("id");
            JsonObject x = one("posts", "id", id);
            if (x == null) {
                throw new Fail("招聘信息不存在");
            }
            return o("recruitStation", s(x, "recruitStation"), "browseCount", where("postRecords", "postId", id, "kind", "browse").size(),
                    "recordCount", where("postRecords", "postId", id, "kind", "apply").size());
        });
        routes.put("v120/recruit/getBrowseHistoryApp", r -> postRecords(r, "browse"));
        routes.put("v120/recruitApply/getApplyListById", r -> postRecords(r, "apply"));
        routes.put("v120/recruitApply/getEvaluateListById", r -> page(r, where("evaluations", "postId", r.need("id")).stream()
                .map(e -> o("id", s(e, "id"), "evaluate", s(e, "evaluate"), "headImage", s(e, "headImage"), "mobile", s(e, "mobile"),
                        "rejectReason", s(e, "rejectReason"), "score", i(e, "score"), "isAppeal", i(e, "isAppeal"),
                        "isAudit", i(e, "isAudit")))));
        routes.put("v120/recruitModularRest/saveRecruitAppeal", r -> {
            JsonObject e = one("evaluations", "id", r.need("evaluateId"));
            if (e == null) {
                throw new Fail("评价不存在");
            }
            if (i(e, "isAppeal") == 1) {
                throw new Fail("您已申诉，不能再次申诉");
            }
            unit("申诉类型", r.need("type"));
            e.addProperty("isAppeal", 1);
            e.addProperty("isAudit", 0);
            e.addProperty("appealType", r.p("type"));
            e.addProperty("appealReason", r.need("appealReason"));
            e.addProperty("appealUser", r.p("createUser"));
            return null;
        });
        routes.put("v120/recruitModularRest/getRecruitTelegram", r -> page(r, where("phoneRecords", "postId", r.need("id")).stream()
                .sorted(newest("telegramTime")).map(x -> o("mobile", s(x, "mobile"), "telegramTime", ms(x, "telegramTime")))));
        routes.put("v120/recruitApply/getRecruitInfoById", r -> {
            JsonObject x = one("posts", "id", r.need("id"));
            if (x == null) {
                throw new Fail("招聘信息不存在");
            }
            JsonObject d = new JsonObject();
            for (String k : Arrays.asList("recruitStation", "salaryType", "salaryContent", "salaryText", "address", "recruitNumber",
                    "ageStart", "ageEnd", "claim", "name", "phone", "email", "description")) {
                d.addProperty(k, s(x, k));
            }
            d.addProperty("provinces", area(s(x, "provincesId")));
            d.addProperty("cities", area(s(x, "citiesId")));
            d.addProperty("areas", area(s(x, "areasId")));
            d.addProperty("workNameSets", units("工种字典数据", s(x, "workIdSets"), "、"));
            d.addProperty("projectType", unit("项目分类", s(x, "projectType")));
            d.addProperty("wealContent", units("福利", s(x, "wealContent"), "、"));
            d.addProperty("createDate", ms(x, "createDate"));
            return d;
        });
        routes.put("v120/recruitApply/disposeApply", r -> {
            JsonObject x = one("postRecords", "id", r.need("id"));
            if (x == null) {
                throw new Fail("记录不存在");
            }
            x.addProperty("isDispose", 1);
            return null;
        });
        routes.put("v120/recruitModularRest/getPersonRecruitResume", r -> {
            JsonObject w = worker(r);
            JsonArray certs = new JsonArray();
            w.getAsJsonArray("certifications").forEach(c -> certs.add(o("path", s(c.getAsJsonObject(), "path"))));
            List<JsonObject> ms = where("members", "idCardNumber", s(w, "idCardNumber"));
            JsonObject d = o("workerName", s(w, "workerName"), "headImage", s(w, "headImage"), "cellPhone", s(w, "cellPhone"),
                    "idCardNumber", s(w, "idCardNumber"), "educationBackgroundName", s(w, "educationBackgroundName"),
                    "experience", s(w, "experience"), "birthday", ms(w, "birthday"), "gender", i(w, "gender"),
                    "workYears", LocalDate.now().getYear() - i(w, "workStart"),
                    "workName", ms.isEmpty() ? "" : unit("工种字典数据", s(ms.get(ms.size() - 1), "workKind")));
            d.add("certifications", certs);
            return d;
        });
    }

    // ---- endpoints' shared logic

    private JsonElement login(Req r) {
        JsonObject acc = one("accounts", "account", r.need("account"));
        if (acc == null) {
            throw new Fail("账号不存在");
        }
        if (!s(acc, "password").equalsIgnoreCase(r.need("password"))) {
            throw new Fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(acc, "id"));
        r.top.addProperty("token", token);
        r.user = acc;
        JsonObject c = one("companies", "socialCreditNumber", s(acc, "organizationCode"));
        JsonObject d = o("id", s(acc, "id"), "organizationCode", s(acc, "organizationCode"), "companyName", s(c, "companyName"),
                "accountPhone", s(acc, "accountPhone"), "accountName", s(acc, "accountName"), "sourceType", s(acc, "sourceType"),
                "projectCode", s(acc, "projectCode"), "isCollect", 0);
        if (!s(acc, "projectCode").isEmpty()) {
            JsonObject p = projectInfo(project(s(acc, "projectCode")), s(acc, "organizationCode"), r);
            for (String k : Arrays.asList("projectType", "projectName", "isCollect")) {
                d.add(k, p.get(k));
            }
            d.addProperty("projectAddress", s(p, "address"));
        }
        return d;
    }

    /** The projects the signed-in account sees (a project login sees its own project only). */
    private List<JsonObject> userProjects(Req r, String org) {
        JsonObject acc = r.user;
        if (!r.p("userId").isEmpty() || (!r.p("id").isEmpty() && org.isEmpty())) {
            acc = one("accounts", "id", r.p("userId").isEmpty() ? r.p("id") : r.p("userId"));
            if (acc == null) {
                throw new Fail("用户不存在");
            }
        }
        String o = org.isEmpty() ? s(acc, "organizationCode") : org;
        String own = s(acc, "projectCode");
        return where("partners", "organizationCode", o).stream()
                .filter(p -> own.isEmpty() || own.equals(s(p, "projectCode")))
                .map(p -> projectInfo(project(s(p, "projectCode")), o, r))
                .sorted(newest("startDate")).collect(Collectors.toList());
    }

    private List<String> projectCodes(String userId) {
        JsonObject acc = one("accounts", "id", userId);
        if (acc == null) {
            throw new Fail("用户不存在");
        }
        return where("partners", "organizationCode", s(acc, "organizationCode")).stream().map(p -> s(p, "projectCode"))
                .filter(c -> s(acc, "projectCode").isEmpty() || s(acc, "projectCode").equals(c)).collect(Collectors.toList());
    }

    private JsonObject projectInfo(JsonObject p, String org, Req r) {
        JsonObject x = p.deepCopy();
        x.addProperty("startDate", ms(p, "startDate"));
        x.addProperty("completeDate", ms(p, "completeDate"));
        JsonObject partner = one("partners", "projectCode", s(p, "projectCode"), "organizationCode",
                org.isEmpty() && r.user != null ? s(r.user, "organizationCode") : org);
        x.addProperty("projectType", partner == null ? "" : s(partner, "contractorType"));
        String userId = r.p("userId").isEmpty() ? (r.p("id").isEmpty() ? s(r.user, "id") : r.p("id")) : r.p("userId");
        x.addProperty("isCollect", one("follows", "userId", userId, "projectCode", s(p, "projectCode")) == null ? 0 : 1);
        return x;
    }

    private JsonObject project(String code) {
        JsonObject p = one("projects", "projectCode", code);
        if (p == null) {
            throw new Fail("项目不存在");
        }
        return p;
    }

    private JsonObject companyInfo(JsonObject p) {
        return o("companyName", s(one("companies", "socialCreditNumber", s(p, "organizationCode")), "companyName"),
                "organizationCode", s(p, "organizationCode"), "pmName", s(p, "pmName"), "idCardNumber", s(p, "idCardNumber"),
                "contractorType", i(p, "contractorType"), "idCardType", i(p, "idCardType"),
                "entryTime", ms(p, "entryTime"), "exitTime", ms(p, "exitTime"));
    }

    private JsonObject companyTree(JsonObject c) {
        JsonArray subs = new JsonArray();
        where("companies", "parent", s(c, "socialCreditNumber")).forEach(x -> subs.add(companyTree(x)));
        JsonObject node = o("companyName", s(c, "companyName"), "socialCreditNumber", s(c, "socialCreditNumber"));
        node.add("subList", subs);
        return node;
    }

    /** Teams of the project that organizationCode sees: all for the general contractor, else its own. */
    private List<JsonObject> teams(Req r) {
        String pc = project(r.need("projectCode")).get("projectCode").getAsString(), org = r.p("organizationCode");
        JsonObject partner = one("partners", "projectCode", pc, "organizationCode", org);
        if (!org.isEmpty() && partner == null) {
            throw new Fail("本单位未参与该项目");
        }
        boolean all = org.isEmpty() || GC.equals(s(partner, "contractorType"));
        return where("teams", "projectCode", pc).stream().filter(t -> all || org.equals(s(t, "organizationCode")))
                .collect(Collectors.toList());
    }

    private List<JsonObject> members(Req r) {
        List<String> teams = teams(r).stream().map(t -> s(t, "teamSysNo")).collect(Collectors.toList());
        return where("members", "projectCode", r.p("projectCode")).stream().filter(m -> teams.contains(s(m, "teamSysNo")))
                .collect(Collectors.toList());
    }

    private JsonObject worker(Req r) {
        JsonObject w = one("workers", "idCardNumber", r.need("idCardNumber"));
        if (w == null || (!r.p("idCardType").isEmpty() && !r.p("idCardType").equals(s(w, "idCardType")))) {
            throw new Fail("未找到该人员");
        }
        return w;
    }

    private JsonObject workerOf(JsonObject rec) {
        return one("workers", "idCardNumber", s(rec, "idCardNumber"));
    }

    private JsonObject member(Req r) {
        JsonObject w = worker(r);
        JsonObject m = one("members", "projectCode", project(r.need("projectCode")).get("projectCode").getAsString(),
                "idCardNumber", s(w, "idCardNumber"));
        if (m == null) {
            throw new Fail("该人员未进入本项目");
        }
        return m;
    }

    private JsonObject team(String sysNo) {
        JsonObject t = one("teams", "teamSysNo", sysNo);
        return t == null ? new JsonObject() : t;
    }

    private JsonObject workerInfo(JsonObject m) {
        JsonObject w = workerOf(m), t = team(s(m, "teamSysNo"));
        return o("id", s(w, "id"), "organizationCode", s(t, "organizationCode"), "headImage", s(w, "headImage"),
                "iconImage", s(w, "headImage"), "workerName", s(w, "workerName"), "workKind", unit("工种字典数据", s(m, "workKind")),
                "teamName", s(t, "teamName"), "joinStatus", i(m, "joinStatus"), "idCardType", i(w, "idCardType"),
                "idCardTypeCode", s(w, "idCardType"), "idCardNumber", s(w, "idCardNumber"), "birthday", ms(w, "birthday"),
                "birthPlace", s(w, "birthPlace"), "address", s(w, "address"), "entryTime", ms(m, "entryTime"),
                "gender", i(w, "gender"), "isAuth", i(w, "isAuth"), "isFace", 1, "cellPhone", s(w, "cellPhone"),
                "workerType", s(m, "workerType"), "price", m.get("price").getAsDouble(),
                "companyName", s(one("companies", "socialCreditNumber", s(t, "organizationCode")), "companyName"),
                "count", String.valueOf(clockDays(m).size()), "shImei", s(m, "shImei"));
    }

    private JsonObject personDetail(JsonObject w) {
        JsonObject d = new JsonObject();
        for (String k : Arrays.asList("workerName", "headImage", "administrativePost", "nationName", "politicsTypeName",
                "idCardNumber", "isMarryName", "cultureLevelName", "school", "cellPhone", "email", "currAddress", "address")) {
            d.addProperty(k, s(w, k));
        }
        List<JsonObject> ms = where("members", "idCardNumber", s(w, "idCardNumber"));
        d.addProperty("workTypeName", ms.isEmpty() ? "" : unit("工种字典数据", s(ms.get(ms.size() - 1), "workKind")));
        d.addProperty("idCardTypeName", i(w, "idCardType") == 1 ? "居民身份证" : "其他证件");
        d.addProperty("birthday", ms(w, "birthday"));
        d.addProperty("graduationTime", ms(w, "graduationTime"));
        d.addProperty("workYears", LocalDate.now().getYear() - i(w, "workStart"));
        d.addProperty("gender", i(w, "gender"));
        JsonArray certs = new JsonArray();
        w.getAsJsonArray("certifications").forEach(c -> certs.add(o("certificationName", s(c.getAsJsonObject(), "certificationName"))));
        d.add("certifications", certs);
        return d;
    }

    private Stream<JsonObject> workerProjects(Req r) {
        String status = r.p("projectStatus");
        return where("members", "idCardNumber", s(worker(r), "idCardNumber")).stream().map(m -> {
            JsonObject p = project(s(m, "projectCode")), t = team(s(m, "teamSysNo"));
            JsonObject x = projectInfo(p, s(t, "organizationCode"), r);
            x.addProperty("teamSysNo", s(t, "teamSysNo"));
            x.addProperty("teamId", s(t, "teamSysNo"));
            x.addProperty("teamName", s(t, "teamName"));
            x.addProperty("workTypeName", unit("工种字典数据", s(m, "workKind")));
            x.addProperty("entryTime", s(m, "entryTime"));
            x.addProperty("exitTime", s(m, "exitTime"));
            return x;
        }).filter(x -> status.isEmpty() || status.equals(s(x, "projectStatus"))).sorted(newest("startDate"));
    }

    private JsonObject goodBad(Req r, int grType) {
        JsonObject w = worker(r), p = project(r.need("projectCode"));
        String team = r.p("teamSysNo");
        if (one("members", "projectCode", s(p, "projectCode"), "idCardNumber", s(w, "idCardNumber")) == null) {
            throw new Fail("该人员未进入本项目");
        }
        String typeCode = grType == 0 ? r.need("goodRecordTypeCode") : r.need("badRecordType");
        String level = grType == 0 ? r.need("goodRecordLevelType") : r.need("badRecordLevelType");
        unit(grType == 0 ? "工人奖励类别" : "不良记录类别", typeCode);
        unit(grType == 0 ? "奖励级别" : "事件级别", level);
        return o("idCardNumber", s(w, "idCardNumber"), "grType", grType, "projectCode", s(p, "projectCode"), "teamSysNo", team,
                "typeCode", typeCode, "levelCode", level, "details", r.need(grType == 0 ? "details" : "reason"),
                "time", r.need("occurrenceDate"), "createUser", r.p("createUser"));
    }

    private List<JsonObject> clocks(JsonObject m) {
        return where("clocks", "projectCode", s(m, "projectCode"), "idCardNumber", s(m, "idCardNumber"));
    }

    private List<String> clockDays(JsonObject m) {
        return clocks(m).stream().map(c -> s(c, "time").substring(0, 10)).distinct().sorted().collect(Collectors.toList());
    }

    private List<JsonObject> clockedOn(List<JsonObject> members, LocalDate day) {
        return members.stream().filter(m -> clockDays(m).contains(day.toString())).collect(Collectors.toList());
    }

    private JsonArray counts(List<JsonObject> members, Function<JsonObject, String> key, String name) {
        Map<String, Integer> n = new LinkedHashMap<>();
        members.forEach(m -> n.merge(key.apply(m), 1, Integer::sum));
        return arr(n.entrySet().stream().map(e -> o(name, e.getKey(), "count", e.getValue())));
    }

    private JsonObject face(String image) {
        byte[] shot = files.get(image.substring(image.lastIndexOf('/') + 1));
        if (shot == null) {
            throw new Fail("图片不存在");
        }
        return all("workers").stream().filter(w -> Arrays.equals(shot, files.get(s(w, "headImage")))).findFirst()
                .orElseThrow(() -> new Fail("未识别到该人员，请重试"));
    }

    private JsonObject badRecordInfo(JsonObject b) {
        JsonObject w = one("workers", "idCardNumber", s(b, "idCardNumber")), t = team(s(b, "teamSysNo"));
        boolean person = "1".equals(s(b, "kind"));
        return o("id", s(b, "id"), "workerName", person ? s(w, "workerName") : "", "headImage", s(w, "headImage"),
                "idCardNumber", s(b, "idCardNumber"), "idCardType", w == null ? 0 : i(w, "idCardType"),
                "teamName", s(t, "teamName"), "organizationCode", s(b, "organizationCode"),
                "companyName", s(one("companies", "socialCreditNumber", s(b, "organizationCode")), "companyName"),
                "badRecordType", b.has("badRecordTypeCode") ? unit("不良记录类别", s(b, "badRecordTypeCode"))
                        : b.has("validStatus") && !s(b, "validStatus").isEmpty() ? unit("时间类型", s(b, "validStatus")) : "黑名单",
                "badRecordTypeCode", s(b, "badRecordTypeCode"),
                "badRecordLevelType", b.has("badRecordLevelType") ? unit("事件级别", s(b, "badRecordLevelType")) : "",
                "badRecordLevelTypeCode", s(b, "badRecordLevelType"), "occurrenceDate", ms(b, "occurrenceDate"),
                "occurrenceDateFormat", date(ms(b, "occurrenceDate")), "reason", s(b, "reason"),
                "blackReason", s(b, "blackReason").isEmpty() ? s(b, "reason") : s(b, "blackReason"),
                "projectCode", s(b, "projectCode"));
    }

    private JsonArray toReview(Req r, String kind) {
        String org = r.need("organizationCode");
        List<String> codes = where("partners", "organizationCode", org).stream().map(p -> s(p, "projectCode"))
                .collect(Collectors.toList());
        return page(r, all("payrolls").stream().filter(x -> kind.equals(s(x, "kind")) && codes.contains(s(x, "projectCode")))
                .filter(x -> Arrays.asList(0, 2, 3).contains(i(x, "status")) && i(x, "saveStatus") != 1)
                .sorted(newest("createDate")).map(this::payRollInfo));
    }

    private JsonElement advance(Req r, String kind, String status) {
        JsonObject x = one("payrolls", "id", r.need("id"));
        if (x == null || !kind.equals(s(x, "kind"))) {
            throw new Fail("记录不存在");
        }
        int from = i(x, "status"), to = Integer.parseInt(status);
        if (!(from == 0 && to == 2 || from == 2 && to == 3 || from == 3 && to == 50)) {
            throw new Fail("当前状态不能进行此操作");
        }
        x.addProperty("status", to);
        x.addProperty("updateUser", r.p("accountName").isEmpty() ? s(r.user, "accountName") : r.p("accountName"));
        return null;
    }

    private JsonObject payRollInfo(JsonObject x) {
        double pay = 0, actual = 0, reward = 0, punish = 0;
        JsonArray lines = x.getAsJsonArray("lines");
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            pay += l.get("payAmount").getAsDouble();
            actual += l.get("actualAmount").getAsDouble();
            reward += l.has("rewardAmount") ? l.get("rewardAmount").getAsDouble() : 0;
            punish += l.has("punishAmount") ? l.get("punishAmount").getAsDouble() : 0;
        }
        return o("id", s(x, "id"), "projectName", s(project(s(x, "projectCode")), "projectName"), "type", i(x, "type"),
                "status", i(x, "status"), "saveStatus", i(x, "saveStatus"), "createDate", ms(x, "createDate"),
                "closingTime", ms(x, "closingTime"), "note", s(x, "note"), "workerCount", String.valueOf(lines.size()),
                "totalAmount", String.valueOf(pay), "payAmount", pay, "payAmuont", pay, "actualAmount", actual,
                "balanceAmount", pay - actual, "rewardAmount", reward, "punishAmount", punish,
                "settlePayAmount", pay + reward - punish, "settleActualAmount", actual + reward - punish);
    }

    private JsonArray sheetLines(Req r, String kind) {
        JsonObject x = one("payrolls", "id", r.need("id"));
        if (x == null || !kind.equals(s(x, "kind"))) {
            throw new Fail("记录不存在");
        }
        return arr(json(x.getAsJsonArray("lines")).map(l -> {
            JsonObject w = workerOf(l);
            double pay = l.get("payAmount").getAsDouble(), actual = l.get("actualAmount").getAsDouble();
            double reward = l.has("rewardAmount") ? l.get("rewardAmount").getAsDouble() : 0;
            double punish = l.has("punishAmount") ? l.get("punishAmount").getAsDouble() : 0;
            return o("id", s(l, "id"), "projectName", s(project(s(x, "projectCode")), "projectName"), "status", i(x, "status"),
                    "createDate", ms(x, "createDate"), "closingTime", ms(x, "closingTime"), "type", i(x, "type"),
                    "workerName", s(w, "workerName"), "headImage", s(w, "headImage"), "idCardType", i(w, "idCardType"),
                    "idCardNumber", s(w, "idCardNumber"), "recordDay", i(l, "recordDay"), "payAmount", pay, "payAmuont", pay,
                    "actualAmount", actual, "balanceAmount", pay - actual, "addPayAmount", pay, "addActualAmount", actual,
                    "addBalanceAmount", pay - actual, "rewardAmount", reward, "punishAmount", punish,
                    "settlePayAmount", pay + reward - punish, "settleActualAmount", actual + reward - punish,
                    "isSign", s(l, "isSign"), "sign", s(l, "sign"), "photo", s(l, "photo"), "remark", s(l, "remark"));
        }));
    }

    private static Stream<JsonObject> json(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    private JsonObject post(String id) {
        JsonObject x = one("posts", "id", id);
        if (x == null || "1".equals(s(x, "isDel"))) {
            throw new Fail("该招聘信息已删除");
        }
        return x;
    }

    private JsonArray postRecords(Req r, String kind) {
        return page(r, where("postRecords", "postId", r.need("id"), "kind", kind).stream().sorted(newest("createDate")).map(x -> {
            JsonObject w = workerOf(x);
            return o("id", s(x, "id"), "workName", s(w, "workerName"), "headImage", s(w, "headImage"), "cellPhone", s(w, "cellPhone"),
                    "idCardType", s(w, "idCardType"), "idCardNumber", s(w, "idCardNumber"), "createDate", ms(x, "createDate"),
                    "isEnshrine", i(x, "isEnshrine"), "isDispose", i(x, "isDispose"));
        }));
    }

    private String unit(String dict, String num) {
        for (JsonElement e : units.getAsJsonArray(dict)) {
            if (s(e.getAsJsonObject(), "num").equals(num)) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        throw new Fail(dict + "中没有编号" + num);
    }

    private String units(String dict, String nums, String sep) {
        return Arrays.stream(nums.split(",")).filter(n -> !n.trim().isEmpty()).map(n -> unit(dict, n.trim()))
                .collect(Collectors.joining(sep));
    }

    private String area(String id) {
        return areas.has(id) ? areas.get(id).getAsString() : id;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- records

    private List<JsonObject> all(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String name, String... kv) {
        Predicate<JsonObject> match = x -> {
            for (int k = 0; k < kv.length; k += 2) {
                if (!s(x, kv[k]).equals(kv[k + 1])) {
                    return false;
                }
            }
            return true;
        };
        return all(name).stream().filter(match).collect(Collectors.toList());
    }

    private JsonObject one(String name, String... kv) {
        List<JsonObject> list = where(name, kv);
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonArray page(Req r, Stream<JsonObject> items) {
        int no, size;
        try {
            no = Integer.parseInt(r.p("pageNo").isEmpty() ? "1" : r.p("pageNo"));
            size = Integer.parseInt(r.p("pageSize").isEmpty() ? "10" : r.p("pageSize"));
        } catch (NumberFormatException e) {
            throw new Fail("分页参数有误");
        }
        if (no < 1 || size < 1) {
            throw new Fail("分页参数有误");
        }
        return arr(items.skip((long) (no - 1) * size).limit(size));
    }

    private static JsonArray arr(Stream<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonArray arr(JsonElement... items) {
        return arr(Arrays.stream(items));
    }

    private static JsonObject o(Object... kv) {
        JsonObject x = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Number) {
                x.addProperty((String) kv[k], (Number) v);
            } else if (v instanceof JsonElement) {
                x.add((String) kv[k], (JsonElement) v);
            } else {
                x.addProperty((String) kv[k], v == null ? "" : v.toString());
            }
        }
        return x;
    }

    static String s(JsonObject x, String k) {
        JsonElement v = x == null ? null : x.get(k);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    static int i(JsonObject x, String k) {
        try {
            return Integer.parseInt(s(x, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Epoch milliseconds of a number or of a "yyyy-MM-dd[ HH:mm:ss]" text; 0 when empty. */
    static long ms(JsonObject x, String k) {
        JsonElement v = x.get(k);
        if (v == null || !v.isJsonPrimitive() || s(x, k).isEmpty()) {
            return 0;
        }
        return v.getAsJsonPrimitive().isNumber() ? v.getAsLong() : millis(v.getAsString());
    }

    static long millis(String text) {
        try {
            if (text.matches("\\d+")) {
                return Long.parseLong(text);
            }
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail("日期格式有误：" + text);
        }
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    private static Comparator<JsonObject> newest(String k) {
        return Comparator.comparingLong((JsonObject x) -> ms(x, k)).reversed();
    }

    /** A 48x48 PNG of one colour (placeholder art for the seeded image paths). */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
