// Stand-in for the app's backend, for local runs and tests; not part of the app.
// One method per path the app posts to, reading the keys its code sends and answering with the
// keys its code reads, over the data tree that BackendServer loaded from seed.json.
package standin;

import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Api {

    /** Trips whose start_in_minutes is below this start that many minutes from now, so they can be started. */
    private static final int STARTABLE_BELOW = 60;
    private static final Set<String> PATHS = new HashSet<String>(Arrays.asList(
            "api/vehicle/list_for_employee", "api/trip/list", "api/student/tripstudents", "api/student/excursionstudents",
            "api/route/predefined", "api/triphistory/start", "api/triphistory/end", "api/attendance/sync", "api/attendance/add_card_swap", "api/leave/list_for_vehicle",
            "api/gaurdian/list", "api/student/search_for_dc", "api/students/profile_image", "api/pickpoint/buildpickup",
            "api/pickpoint/relocatepickpoint", "api/message/list", "api/teacher/list", "api/message/new", "api/message/detail",
            "api/message/reply", "api/notification/user_history", "api/notification/bulk_delete", "api/audio/mp3list",
            "api/user/view", "api/user/update", "api/user/profile_pic", "api/user/changepassword_by_id",
            "api/user/resend_verification_code", "api/user/verify_email"));

    private final BackendServer server;
    private final JSONObject data;
    private final Random random = new Random();

    Api(BackendServer server, JSONObject data) throws Exception {
        this.server = server;
        this.data = data;
        for (String k : new String[]{"trip_history", "card_swaps"}) data.put(k, new JSONArray());
        for (String k : new String[]{"attendance", "reset_tokens", "verification_codes"}) data.put(k, new JSONObject());
    }

    /** The reply for a path, or null when the app has no such path. */
    JSONObject call(String path, JSONObject b) throws Exception {
        if (path.equals("api/login/attendant")) return login(b);
        if (path.equals("api/user/forgotpassword")) return forgotPassword(b);
        if (path.equals("api/user/resetpassword")) return resetPassword(b);
        if (!PATHS.contains(path)) return null;
        JSONObject user = null;
        for (JSONObject u : all("users", null, null)) {
            if (!b.optString("api_key").isEmpty() && u.getString("api_key").equals(b.optString("api_key"))
                    && u.getString("customer_id").equals(b.optString("customer_id"))) user = u;
        }
        if (user == null) return reply(false, "Invalid API key");
        String uid = user.getString("user_id");
        if (!b.optString("user_id", uid).equals(uid) || !b.optString("message_from_id", uid).equals(uid)) {
            return reply(false, "Invalid user");
        }
        JSONObject customer = find("customers", "customer_id", user.getString("customer_id"));
        switch (path) {
            case "api/vehicle/list_for_employee": return vehicles(uid);
            case "api/trip/list": return trips(b, uid, customer);
            case "api/student/tripstudents":
            case "api/student/excursionstudents": return students(b, uid);
            case "api/route/predefined": return route(b, customer);
            case "api/triphistory/start": return tripHistory(b, uid, "started");
            case "api/triphistory/end": return tripHistory(b, uid, "ended");
            case "api/attendance/sync": return syncAttendance(b, uid);
            case "api/attendance/add_card_swap": return cardSwap(b, uid);
            case "api/leave/list_for_vehicle": return leaves(b, uid);
            case "api/gaurdian/list": return list(copy(all("guardians", "parent_id", b.optString("parent_id")), "gaurdian_first_name",
                    "gaurdian_last_name", "gaurdian_mobile", "gaurdian_email", "gaurdian_image"), "Guardian list", "No guardians found");
            case "api/student/search_for_dc": return search(b);
            case "api/students/profile_image": return studentPhoto(b);
            case "api/pickpoint/buildpickup": return buildPickup(b);
            case "api/pickpoint/relocatepickpoint": return relocatePickup(b);
            case "api/message/list": return threads(uid);
            case "api/teacher/list": return list(copy(all("contacts", "customer_id", customer.get("customer_id")), "user_id", "name",
                    "user_role", "profile_image"), "Contact list", "No contacts found");
            case "api/message/new": return newMessage(b, uid);
            case "api/message/detail": return messageDetail(b, uid);
            case "api/message/reply": return messageReply(b, uid);
            case "api/notification/user_history": return notifications(b, uid);
            case "api/notification/bulk_delete": return deleteNotifications(b, uid);
            case "api/audio/mp3list": return list(customer.getJSONArray("announcements"), "Announcement list", "No announcements found");
            case "api/user/view": return reply(true, "User details").put("list", userItem(user));
            case "api/user/update": return updateUser(b, user);
            case "api/user/profile_pic": return userPhoto(b, user);
            case "api/user/changepassword_by_id": return changePassword(b, user);
            case "api/user/resend_verification_code": return sendVerification(user);
            default: return verifyEmail(b, user);
        }
    }

    // ---- sign-in ----

    private JSONObject login(JSONObject b) throws Exception {
        JSONObject u = userByLogin(b.optString("username"));
        if (u == null || b.optString("password").isEmpty() || !u.getString("password").equals(b.optString("password"))) {
            return reply(false, "Invalid username or password");
        }
        u.put("device_id", b.optString("device_id")).put("device_token", b.optString("device_token"));
        JSONObject c = find("customers", "customer_id", u.getString("customer_id"));
        return reply(true, "Login successful").put("api_key", u.get("api_key")).put("customer_id", u.get("customer_id"))
                .put("google_key", c.optString("google_key")).put("user_id", u.get("user_id"))
                .put("user_name", u.get("user_name")).put("user_image", u.get("user_profile_pic"));
    }

    private JSONObject forgotPassword(JSONObject b) throws Exception {
        JSONObject u = userByLogin(b.optString("email"));
        // The app treats any reply holding "true" as sent, so a refusal must not contain the word.
        if (u == null) return reply(false, "No account found for this e-mail");
        String token = String.valueOf(100000 + random.nextInt(900000));
        data.getJSONObject("reset_tokens").put(token, u.getString("user_id"));
        server.mail(u.getString("user_email"), "Password reset token", token);
        return reply(true, "A password reset token was sent to " + u.getString("user_email"));
    }

    private JSONObject resetPassword(JSONObject b) throws Exception {
        JSONObject tokens = data.getJSONObject("reset_tokens");
        String token = b.optString("token"), email = b.optString("email");
        JSONObject u = tokens.has(token) ? find("users", "user_id", tokens.getString(token)) : null;
        if (u == null || b.optString("new_password").isEmpty() || (!email.isEmpty() && userByLogin(email) != u)) {
            return reply(false, "Wrong Password reset token");
        }
        tokens.remove(token);
        u.put("password", b.getString("new_password"));
        return reply(true, "Password Reset Successfully");
    }

    private JSONObject userByLogin(String name) throws Exception {
        for (JSONObject u : all("users", null, null)) {
            if (!name.isEmpty() && (u.getString("username").equals(name) || u.getString("user_email").equalsIgnoreCase(name))) return u;
        }
        return null;
    }

    // ---- vehicle, trips, students ----

    private JSONObject vehicles(String uid) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject v : all("vehicles", null, null)) {
            if (has(v.getJSONArray("user_ids"), uid)) a.put(copy(v, "vehicle_id", "vehicle_imei", "vehicle_number", "vehicle_type", "vehicle_name"));
        }
        return list(a, "Vehicle list", "No vehicle is assigned to you");
    }

    /** The user's vehicle with this imei, or null. */
    private JSONObject vehicle(String imei, String uid) throws Exception {
        JSONObject v = find("vehicles", "vehicle_imei", imei);
        return v != null && has(v.getJSONArray("user_ids"), uid) ? v : null;
    }

    private JSONObject trips(JSONObject b, String uid, JSONObject customer) throws Exception {
        JSONObject v = vehicle(b.optString("imei"), uid);
        JSONArray a = new JSONArray();
        for (JSONObject t : v == null ? new ArrayList<JSONObject>() : all("trips", "vehicle_id", v.get("vehicle_id"))) {
            // Times are made now, as HH:mm:ss (the list shows them so), since the app checks the start window against the clock.
            int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
            int in = t.getInt("start_in_minutes"), start, end;
            if (in < STARTABLE_BELOW) {
                start = now + in < 1440 ? now + in : now;
                end = Math.min(now + in + t.getInt("duration_minutes"), 1439);
            } else {
                start = (now + in) % 1440;
                end = (start + t.getInt("duration_minutes")) % 1440;
            }
            String s = String.format("%02d:%02d:00", start / 60, start % 60);
            a.put(copy(t, "trip_id", "shift_name", "trip_name", "trip_direction", "trip_type", "driver_id").put("shift_start_time", s)
                    .put("trip_start_time", s).put("trip_end_time", String.format("%02d:%02d:00", end / 60, end % 60)));
        }
        return list(a, "Trip list", v == null ? "Vehicle not found" : "No trips for this vehicle")
                .put("settings_duration_allowed_totrip_start", customer.getInt("settings_duration_allowed_totrip_start"));
    }

    private JSONObject students(JSONObject b, String uid) throws Exception {
        JSONObject v = vehicle(b.optString("imei"), uid);
        JSONArray a = new JSONArray(), points = new JSONArray();
        for (String id : ids(b.opt("trip_id"))) {
            JSONObject t = find("trips", "trip_id", id);
            if (v == null || t == null || !t.getString("vehicle_id").equals(v.getString("vehicle_id"))) continue;
            for (String sid : strings(t.getJSONArray("student_ids"))) a.put(studentItem(find("students", "student_id", sid), t));
            points = pickupPoints(t, points);
        }
        return list(a, "Student list", "No students found for the selected trips").put("pickup_points", points);
    }

    private JSONObject studentItem(JSONObject s, JSONObject t) throws Exception {
        if (t == null) {
            for (JSONObject trip : all("trips", null, null)) if (t == null && has(trip.getJSONArray("student_ids"), s.getString("student_id"))) t = trip;
        }
        JSONObject p = find("pickup_points", "pickup_point_id", s.getString("pickup_point_id"));
        JSONObject school = find("schools", "school_id", s.getString("school_id"));
        JSONObject v = t == null ? new JSONObject() : find("vehicles", "vehicle_id", t.getString("vehicle_id"));
        int priority = t == null ? 1 : strings(t.getJSONArray("stops")).indexOf(p.getString("pickup_point_id")) + 1;
        return copy(s, "student_id", "student_name", "student_profilepicture", "student_admission_num", "student_class",
                "student_father_id", "student_dob", "student_mifare_card_id", "student_address", "student_mobile")
                .put("shift_name", t == null ? "" : t.getString("shift_name")).put("trip_id", t == null ? "" : t.get("trip_id"))
                .put("pickup_trip_id", t == null ? "" : t.getString("trip_id")).put("route_name", t == null ? "" : t.getString("trip_name"))
                .put("pickup_point_id", p.get("pickup_point_id")).put("pickup_point_name", p.get("pickup_point_name"))
                .put("pickup_point_latitude", p.get("latitude")).put("pickup_point_longitude", p.get("longitude"))
                .put("pickup_point_priority", String.valueOf(Math.max(priority, 1)))
                .put("vehicle_id", v.optString("vehicle_id")).put("vehicle_number", v.optString("vehicle_number"))
                .put("vehicle_imei", v.optString("vehicle_imei")).put("school_id", school.get("school_id"))
                .put("school_name", school.get("school_name")).put("school_latitude", school.get("school_latitude"))
                .put("school_longitude", school.get("school_longitude"));
    }

    /** Adds the trip's stops, in order, to points (each pickup point once). */
    private JSONArray pickupPoints(JSONObject t, JSONArray points) throws Exception {
        List<String> stops = strings(t.getJSONArray("stops")), seen = new ArrayList<String>();
        for (int i = 0; i < points.length(); i++) seen.add(points.getJSONObject(i).getString("pickupid"));
        for (int i = 0; i < stops.size(); i++) {
            JSONObject p = find("pickup_points", "pickup_point_id", stops.get(i));
            if (p == null || seen.contains(stops.get(i))) continue;
            points.put(new JSONObject().put("pickupid", stops.get(i)).put("pickuppoint", p.get("pickup_point_name"))
                    .put("priority", String.valueOf(i + 1)).put("latitude", p.get("latitude")).put("longitude", p.get("longitude"))
                    .put("address", p.get("address")));
        }
        return points;
    }

    private JSONObject route(JSONObject b, JSONObject customer) throws Exception {
        List<String> tripIds = ids(b.opt("trip_id"));
        if (tripIds.isEmpty()) tripIds = ids(b.opt("route_id"));
        JSONObject first = null;
        JSONArray points = new JSONArray(), sources = new JSONArray();
        Set<String> schools = new HashSet<String>();
        for (String id : tripIds) {
            JSONObject t = find("trips", "trip_id", id);
            if (t == null) continue;
            if (first == null) first = t;
            JSONArray stops = pickupPoints(t, new JSONArray());
            for (int i = 0; i < stops.length(); i++) {
                JSONObject p = stops.getJSONObject(i);
                points.put(new JSONObject().put("pickup_point_latitude", p.get("latitude")).put("pickup_point_longitude", p.get("longitude"))
                        .put("pickup_point_priority", p.getInt("priority")).put("pickuppoint", p.get("pickuppoint")));
            }
            for (String sid : strings(t.getJSONArray("student_ids"))) schools.add(find("students", "student_id", sid).getString("school_id"));
        }
        if (first == null) return reply(false, "Route not found");
        for (JSONObject s : all("schools", null, null)) {
            if (schools.isEmpty() || schools.contains(s.getString("school_id"))) {
                sources.put(new JSONObject().put("customer_address", s.get("school_address"))
                        .put("customer_latitude", s.get("school_latitude")).put("customer_longitude", s.get("school_longitude")));
            }
        }
        JSONObject v = find("vehicles", "vehicle_id", first.getString("vehicle_id"));
        return reply(true, "Route details").put("speed_limit", customer.get("speed_limit")).put("vehicle_number", v.get("vehicle_number"))
                .put("description", v.get("description")).put("imei", v.get("vehicle_imei")).put("trip_name", first.get("trip_name"))
                .put("pickup_geofence", customer.get("pickup_geofence")).put("school_geofence", customer.get("school_geofence"))
                .put("source_point", sources).put("route_points", points);
    }

    private JSONObject tripHistory(JSONObject b, String uid, String status) throws Exception {
        data.getJSONArray("trip_history").put(new JSONObject().put("status", status).put("user_id", uid)
                .put("time", LocalDateTime.now().toString()).put("request", b));
        for (String id : ids(b.opt("trip_id"))) {
            JSONObject t = find("trips", "trip_id", id);
            if (t != null) t.put("status", status);
        }
        return reply(true, status.equals("started") ? "Trip started successfully" : "Trip ended successfully");
    }

    // ---- attendance ----

    /** Keeps each admission number's flag (1/2 pickup board/unboard, 3/4 drop) with the time, and answers every mark of the trips. */
    private JSONObject syncAttendance(JSONObject b, String uid) throws Exception {
        List<String> tripIds = ids(b.opt("trip_id"));
        JSONObject attendance = data.getJSONObject("attendance");
        JSONObject marks = b.optJSONObject("list");
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        for (Iterator<String> it = marks == null ? new ArrayList<String>().iterator() : marks.keys(); it.hasNext(); ) {
            String adm = it.next();
            int flag = marks.optInt(adm, 0);
            JSONObject s = find("students", "student_admission_num", adm);
            if (flag == 0 || s == null) continue;
            String tripId = tripIds.isEmpty() ? "0" : tripIds.get(0);
            for (String id : tripIds) {
                JSONObject t = find("trips", "trip_id", id);
                if (t != null && has(t.getJSONArray("student_ids"), s.getString("student_id"))) tripId = id;
            }
            if (!attendance.has(tripId)) attendance.put(tripId, new JSONObject());
            JSONObject byTrip = attendance.getJSONObject(tripId);
            if (!byTrip.has(adm)) byTrip.put(adm, new JSONArray());
            JSONArray marked = byTrip.getJSONArray(adm);
            boolean known = false;
            for (int i = 0; i < marked.length(); i++) known |= marked.getJSONObject(i).getInt("flag_position") == flag;
            if (!known) marked.put(new JSONObject().put("flag_position", flag).put("check_in_out", time).put("user_id", uid));
        }
        JSONArray a = new JSONArray();
        for (String id : tripIds) {
            JSONObject byTrip = attendance.optJSONObject(id);
            for (Iterator<String> it = byTrip == null ? new ArrayList<String>().iterator() : byTrip.keys(); it.hasNext(); ) {
                String adm = it.next();
                a.put(new JSONObject().put("student_admission_num", adm).put("attendance", byTrip.getJSONArray(adm))
                        .put("student_school_id", find("students", "student_admission_num", adm).get("school_id")));
            }
        }
        return reply(true, "Attendance synced").put("list", a);
    }

    private JSONObject cardSwap(JSONObject b, String uid) throws Exception {
        JSONArray packets = b.optJSONArray("list");
        if (packets == null || packets.length() == 0) return reply(false, "No card swap received");
        for (int i = 0; i < packets.length(); i++) data.getJSONArray("card_swaps").put(packets.getJSONObject(i).put("user_id", uid));
        return reply(true, "Card swap saved");
    }

    private JSONObject leaves(JSONObject b, String uid) throws Exception {
        JSONObject v = vehicle(b.optString("imei"), uid);
        List<String> tripIds = ids(b.opt("trip_id"));
        JSONArray a = new JSONArray();
        for (JSONObject l : all("leaves", "days_from_today", 0)) {
            JSONObject t = find("trips", "trip_id", l.get("trip_id"));
            if (v != null && t.getString("vehicle_id").equals(v.getString("vehicle_id"))
                    && (tripIds.contains(t.getString("trip_id")) || tripIds.isEmpty() || tripIds.contains("0"))) {
                a.put(copy(find("students", "student_id", l.get("student_id")), "student_name", "student_profilepicture",
                        "student_address", "student_mobile"));
            }
        }
        return list(a, "Leave list", "No students on leave today");
    }

    private JSONObject search(JSONObject b) throws Exception {
        String key = b.optString("search_key").trim().toLowerCase();
        JSONArray a = new JSONArray();
        for (JSONObject s : all("students", null, null)) {
            if (!key.isEmpty() && (s.getString("student_name").toLowerCase().contains(key)
                    || s.getString("student_admission_num").toLowerCase().contains(key))) a.put(studentItem(s, null));
        }
        return list(a, "Search result", "No student found for this search key");
    }

    private JSONObject studentPhoto(JSONObject b) throws Exception {
        JSONObject s = find("students", "student_id", b.optString("student_id"));
        if (s == null) return reply(false, "Student not found");
        String path = server.saveUpload("students/" + s.getString("student_id"), b.optString("profile_pic"));
        if (path == null) return reply(false, "Invalid image");
        s.put("student_profilepicture", path);
        // The app URL-decodes image_url.
        return reply(true, "Profile picture updated").put("image_url", URLEncoder.encode(path, "UTF-8"));
    }

    // ---- pickup points ----

    private JSONObject buildPickup(JSONObject b) throws Exception {
        JSONObject t = find("trips", "trip_id", b.optString("trip"));
        if (t == null || b.optString("pickup_point").trim().isEmpty()) return reply(false, "Trip or pickup point missing");
        String id = String.valueOf(maxId("pickup_points", "pickup_point_id") + 1);
        data.getJSONArray("pickup_points").put(new JSONObject().put("pickup_point_id", id).put("pickup_point_name", b.getString("pickup_point"))
                .put("pickup_code", b.optString("pickup_code")).put("latitude", String.valueOf(b.optDouble("latitude")))
                .put("longitude", String.valueOf(b.optDouble("longitude"))).put("address", b.getString("pickup_point"))
                .put("distance_from_source", b.optDouble("distance_from_source", 0)).put("vehicle_id", b.optString("vehicle")));
        List<String> stops = strings(t.getJSONArray("stops"));
        stops.add(Math.min(Math.max(b.optInt("pickup_priority", stops.size() + 1) - 1, 0), stops.size()), id);
        t.put("stops", new JSONArray(stops));
        JSONObject s = find("students", "student_admission_num", b.optString("admission_num"));
        if (s != null) s.put("pickup_point_id", id);
        return reply(true, "Pickup point created successfully");
    }

    private JSONObject relocatePickup(JSONObject b) throws Exception {
        JSONObject p = find("pickup_points", "pickup_point_id", b.optString("pickup_point_id"));
        if (p == null) return reply(false, "Pickup point not found");
        p.put("latitude", String.valueOf(b.optDouble("latitude"))).put("longitude", String.valueOf(b.optDouble("longitude")));
        return reply(true, "Pickup point relocated successfully");
    }

    // ---- messages and notifications ----

    private JSONObject threads(String uid) throws Exception {
        JSONArray a = new JSONArray();
        List<JSONObject> messages = all("messages", "message_parent_id", "0");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject m = messages.get(i);
            if (m.getString("message_from_id").equals(uid) || m.getString("message_to_id").equals(uid)) a.put(messageItem(m));
        }
        return list(a, "Message list", "No messages found");
    }

    private JSONObject messageItem(JSONObject m) throws Exception {
        String[] from = person(m.getString("message_from_id")), to = person(m.getString("message_to_id"));
        return copy(m, "message_id", "message_parent_id", "message_from_id", "message_to_id", "message_subject", "message_content",
                "message_date_time").put("sender_name", from[0]).put("sender_profile_pic", from[1])
                .put("receiver_name", to[0]).put("receiver_profile_pic", to[1]);
    }

    /** Name and picture of a user or contact id. */
    private String[] person(String id) throws Exception {
        JSONObject u = find("users", "user_id", id), c = find("contacts", "user_id", id);
        if (u != null) return new String[]{u.getString("user_name") + " " + u.getString("user_last_name"), u.getString("user_profile_pic")};
        return c == null ? new String[]{"", ""} : new String[]{c.getString("name"), c.getString("profile_image")};
    }

    private JSONObject newMessage(JSONObject b, String uid) throws Exception {
        if (person(b.optString("message_to_id"))[0].isEmpty() || b.optString("message_subject").isEmpty()) {
            return reply(false, "Choose a recipient and a subject").put("message_id", "");
        }
        String id = addMessage("0", uid, b);
        return reply(true, "Message sent successfully").put("message_id", id);
    }

    private String addMessage(String parent, String uid, JSONObject b) throws Exception {
        String id = String.valueOf(maxId("messages", "message_id") + 1);
        String subject = parent.equals("0") ? b.optString("message_subject") : find("messages", "message_id", parent).getString("message_subject");
        data.getJSONArray("messages").put(new JSONObject().put("message_id", id).put("message_parent_id", parent).put("message_from_id", uid)
                .put("message_to_id", b.optString("message_to_id")).put("message_subject", subject)
                .put("message_content", b.optString("message_content"))
                .put("message_date_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return id;
    }

    /** The thread's first message, if the user takes part in it. */
    private JSONObject thread(String id, String uid) throws Exception {
        JSONObject m = find("messages", "message_id", id);
        return m != null && m.getString("message_parent_id").equals("0")
                && (m.getString("message_from_id").equals(uid) || m.getString("message_to_id").equals(uid)) ? m : null;
    }

    private JSONObject messageDetail(JSONObject b, String uid) throws Exception {
        JSONObject root = thread(b.optString("message_parent_id"), uid);
        JSONArray a = new JSONArray();
        if (root != null) {
            a.put(messageItem(root));
            for (JSONObject m : all("messages", "message_parent_id", root.get("message_id"))) a.put(messageItem(m));
        }
        return list(a, "Message details", "Message not found");
    }

    private JSONObject messageReply(JSONObject b, String uid) throws Exception {
        JSONObject root = thread(b.optString("message_parent_id"), uid);
        if (root == null || b.optString("message_content").isEmpty()) return reply(false, "Message not found");
        return reply(true, "Reply sent successfully").put("message_id", addMessage(root.getString("message_id"), uid, b));
    }

    /** Newest first; notification_android_link names the screen to open (MessageFragment, StudentDetails_New ...). */
    private JSONObject notifications(JSONObject b, String uid) throws Exception {
        List<JSONObject> mine = all("notifications", "user_id", uid);
        JSONArray a = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            a.put(copy(mine.get(i), "notification_id", "notification_type", "notification_message", "notification_date",
                    "notification_time", "notification_android_link"));
        }
        return list(a, "Notification list", "No notifications found");
    }

    private JSONObject deleteNotifications(JSONObject b, String uid) throws Exception {
        List<String> gone = ids(b.opt("notification_ids"));
        JSONArray kept = new JSONArray();
        int deleted = 0;
        for (JSONObject n : all("notifications", null, null)) {
            if (n.getString("user_id").equals(uid) && gone.contains(n.getString("notification_id"))) deleted++;
            else kept.put(n);
        }
        data.put("notifications", kept);
        return deleted == 0 ? reply(false, "No notifications deleted") : reply(true, "Notifications deleted successfully");
    }

    // ---- profile ----

    private JSONObject userItem(JSONObject u) throws Exception {
        return copy(u, "user_id", "user_name", "user_email", "user_mobile", "user_role", "user_status", "user_last_name", "user_dob",
                "user_gender", "user_address", "user_city", "user_profile_pic", "user_internal_no", "user_joining_date",
                "user_nationality", "user_email_verification").put("user_customer_id", u.get("customer_id"));
    }

    /** Stores the profile fields DriverListRequest sends; a non-empty user_profile_pic is a new photo (Base64). */
    private JSONObject updateUser(JSONObject b, JSONObject u) throws Exception {
        for (String k : new String[]{"user_name", "user_last_name", "user_gender", "user_email", "user_mobile", "user_city",
                "user_nationality", "user_address", "user_dob"}) {
            if (!b.has(k)) continue;
            if (k.equals("user_email") && !b.getString(k).equalsIgnoreCase(u.getString("user_email"))) {
                u.put("user_email_verification", "no");
            }
            u.put(k, b.getString(k));
        }
        String path = b.optString("user_profile_pic").isEmpty() ? null : server.saveUpload("users/" + u.getString("user_id"), b.getString("user_profile_pic"));
        if (path != null) u.put("user_profile_pic", path);
        return reply(true, "Profile updated successfully").put("user", userItem(u));
    }

    private JSONObject userPhoto(JSONObject b, JSONObject u) throws Exception {
        String path = server.saveUpload("users/" + u.getString("user_id"), b.optString("user_profile_pic"));
        if (path == null) return reply(false, "Invalid image");
        u.put("user_profile_pic", path);
        return reply(true, "Profile picture updated").put("user_profile_pic", path).put("user", userItem(u));
    }

    private JSONObject changePassword(JSONObject b, JSONObject u) throws Exception {
        if (!u.getString("password").equals(b.optString("current_password"))) return reply(false, "Current password is wrong");
        if (b.optString("new_password").isEmpty()) return reply(false, "Enter a new password");
        u.put("password", b.getString("new_password"));
        return reply(true, "Password changed successfully");
    }

    private JSONObject sendVerification(JSONObject u) throws Exception {
        String code = String.valueOf(100000 + random.nextInt(900000));
        data.getJSONObject("verification_codes").put(u.getString("user_id"), code);
        server.mail(u.getString("user_email"), "E-mail verification code", code);
        return reply(true, "A verification code was sent to " + u.getString("user_email"));
    }

    private JSONObject verifyEmail(JSONObject b, JSONObject u) throws Exception {
        JSONObject codes = data.getJSONObject("verification_codes");
        if (!codes.optString(u.getString("user_id"), "-").equals(b.optString("verification_code"))) {
            return reply(false, "Wrong verification code");
        }
        codes.remove(u.getString("user_id"));
        u.put("user_email_verification", "yes");
        return reply(true, "E-mail verified successfully");
    }

    // ---- helpers ----

    private static JSONObject reply(boolean result, String message) throws Exception {
        return new JSONObject().put("result", result).put("message", message);
    }

    /** result is false, with the empty list, when nothing matched. */
    private static JSONObject list(JSONArray a, String found, String none) throws Exception {
        return reply(a.length() > 0, a.length() > 0 ? found : none).put("list", a);
    }

    /** The entries of data[key] whose field equals value as text (all of them when field is null). */
    private List<JSONObject> all(String key, String field, Object value) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray a = data.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) {
            if (field == null || a.getJSONObject(i).optString(field).equals(String.valueOf(value))) out.add(a.getJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String key, String field, Object value) throws Exception {
        List<JSONObject> found = all(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private int maxId(String key, String field) throws Exception {
        int max = 0;
        for (JSONObject o : all(key, null, null)) max = Math.max(max, Integer.parseInt(o.getString(field)));
        return max;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    private static JSONArray copy(List<JSONObject> from, String... keys) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : from) a.put(copy(o, keys));
        return a;
    }

    private static List<String> strings(JSONArray a) throws Exception {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.length(); i++) out.add(a.getString(i));
        return out;
    }

    private static boolean has(JSONArray a, String value) throws Exception {
        return strings(a).contains(value);
    }

    /** Ids sent as a JSON array, a number, or text such as "101" / "101,102" / "[\"101\"]". */
    private static List<String> ids(Object v) throws Exception {
        if (v instanceof JSONArray) return strings((JSONArray) v);
        List<String> out = new ArrayList<String>();
        String s = v == null || v == JSONObject.NULL ? "" : v.toString().trim();
        if (s.startsWith("[")) return strings(new JSONArray(s));
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }
}
