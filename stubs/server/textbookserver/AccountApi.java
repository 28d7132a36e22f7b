// Account endpoints of the replacement server.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;

import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

class AccountApi {

    /** role 0 student / 1 teacher; userName = phone or account; password, else the type-2 SMS code. */
    static Reply login(Data d, Params p) {
        int role = p.getInt("role", 0);
        String name = p.getString("userName"), password = p.getString("password"), code = p.getString("smsCode");
        for (User u : d.users) {
            if (u.role != role || !(u.phone.equals(name) || u.account.equals(name))) continue;
            if (password != null) {
                if (!password.equals(u.password)) throw fail("密码错误");
            } else if (code == null || !code.equals(d.smsCodes.get("2:" + u.phone))) {
                throw fail("验证码错误");
            }
            return ok(u, "登录成功");
        }
        throw fail("用户不存在");
    }
}
