// Message center and timetable endpoints of the replacement server.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;

import textbookserver.Data.Lesson;
import textbookserver.Data.Message;
import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageTimetableApi {

    /** type 0: notices to everyone; other types: the messages of userId in role. Newest first, paged. */
    static Reply getMessageList(Data d, Params p) {
        int type = p.getInt("type", 0), userId = p.getInt("userId", 0), role = p.getInt("role", 0);
        List<Message> list = new ArrayList<>();
        for (Message m : d.messages) {
            if (type == 0 ? m.type == 0 : m.type != 0 && m.userId == userId && m.role == role) list.add(m);
        }
        list.sort(Comparator.comparing((Message m) -> m.addTime).reversed());
        return ok(page(list, p), "获取成功");
    }

    /** Role 0: the lessons of the student's class; role 1: the teacher's lessons. By day, then section. */
    static Reply getCoursetTable(Data d, Params p) {
        int userId = p.getInt("userID", 0), role = p.getInt("role", 0);
        for (User u : d.users) {
            if (u.id != userId || u.role != role) continue;
            List<Lesson> list = new ArrayList<>();
            for (Lesson l : d.lessons) {
                if (role == 0 ? l.classID == u.classID : l.teacherId == u.id) list.add(l);
            }
            list.sort(Comparator.comparingInt((Lesson l) -> l.week).thenComparingInt(l -> l.section));
            return ok(list, "获取成功");
        }
        throw fail("用户不存在");
    }
}
