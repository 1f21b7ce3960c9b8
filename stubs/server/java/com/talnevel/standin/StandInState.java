// Stand-in for the merchant server (ams/appPort/...) that can't be had: what the stand-in holds in
// memory (seeded from stubs/server/seed.properties) and the answer of each endpoint, computed from
// the request's fields and that state.
// RSPCOD: 00 ok, 01 a field missing or wrong, 02 no such user, 03 wrong password, 04 token or session
// not valid (under HTTP 400 when a newer login of the phone replaced the session, 401 when a new
// password ended it), 05 wrong verify code, 06 no such shop, 07 no such record, 08 terminal not usable,
// 11 phone already registered.
package com.talnevel.standin;

import com.talnevel.standin.AnswerCodec.Refusal;
import com.talnevel.standin.AnswerCodec.Xml;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

final class StandInState {

    /** A request: its fields and the base URL (http://host:port/ams/) that relative paths are served under. */
    static final class Req {
        final Map<String, String> fields;
        final String base;

        Req(Map<String, String> fields, String base) {
            this.fields = fields;
            this.base = base;
        }

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        String need(String name) {
            String value = get(name);
            if (value.isEmpty()) {
                throw new Refusal("01", "缺少参数" + name);
            }
            return value;
        }

        String url(String path) {
            return path.isEmpty() || path.startsWith("http") ? path : base + path;
        }
    }

    private static final class Message {
        final String id;
        final String[] fields; // type|readFlag|category|title|content|createTime|image
        boolean read;

        Message(String id, String[] fields) {
            this.id = id;
            this.fields = fields;
            this.read = "1".equals(fields[1]);
        }
    }

    private final Properties props;
    private final List<Message> messages = new ArrayList<>();
    private final List<String[]> bills;
    private final Map<String, String> pendingTokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> ended = new HashMap<>(); // token → HTTP status its later use is answered with
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    StandInState(Properties seed) {
        props = new Properties();
        props.putAll(seed);
        for (Map.Entry<Integer, String[]> e : list("msg").entrySet()) {
            messages.add(new Message(String.valueOf(e.getKey()), e.getValue()));
        }
        bills = new ArrayList<>(list("bill").values());
        bills.sort(Comparator.comparing((String[] b) -> b[3]).reversed()); // newest first
    }

    /** The entries prefix.1, prefix.2, ... in number order, each split at '|'. */
    private TreeMap<Integer, String[]> list(String prefix) {
        TreeMap<Integer, String[]> out = new TreeMap<>();
        for (String key : props.stringPropertyNames()) {
            if (key.matches(java.util.regex.Pattern.quote(prefix) + "\\.\\d+")) {
                out.put(Integer.valueOf(key.substring(prefix.length() + 1)), props.getProperty(key).split("\\|", -1));
            }
        }
        return out;
    }

    private String prop(String key) {
        return props.getProperty(key, "");
    }

    /** The fields group.NAME as <NAME> elements. */
    private Xml group(Xml xml, String group) {
        new TreeMap<>(props).forEach((k, val) -> {
            String key = (String) k;
            if (key.startsWith(group + ".")) {
                xml.el(key.substring(group.length() + 1), val);
            }
        });
        return xml;
    }

    private static Xml ok() {
        return new Xml("00", "成功");
    }

    synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    // ---- account ----

    private String registered(Req r) {
        String phone = r.need("PHONE");
        if (!phone.equals(prop("merchant.phone"))) {
            throw new Refusal("02", "用户不存在");
        }
        return phone;
    }

    private String session(Req r) {
        String phone = sessions.get(r.need("TOKEN"));
        if (ended.containsKey(r.get("TOKEN"))) {
            int status = ended.get(r.get("TOKEN"));
            throw new Refusal("04", status == HttpURLConnection.HTTP_BAD_REQUEST ? "账号已在另一台设备登录" : "登录已失效，请重新登录", status);
        }
        if (phone == null || (!r.get("PHONE").isEmpty() && !r.get("PHONE").equals(phone))) {
            throw new Refusal("04", "登录已失效，请重新登录");
        }
        return phone;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(sentCodes.get(phone))) {
            throw new Refusal("05", "验证码错误");
        }
    }

    private String codeOf(Req r) {
        return !r.get("VERIFYCODE").isEmpty() ? r.get("VERIFYCODE") : r.get("CODE");
    }

    synchronized Xml getTokenId(Req r) {
        String phone = registered(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        pendingTokens.put(token, phone);
        return ok().el("TOKENID", token);
    }

    synchronized Xml appLogin(Req r) {
        String phone = registered(r);
        if (!phone.equals(pendingTokens.remove(r.need("TOKEN")))) {
            throw new Refusal("04", "令牌无效，请重新登录");
        }
        if (!r.get("PASSWORD").equals(prop("merchant.password"))) {
            throw new Refusal("03", "密码错误");
        }
        Xml xml = ok().el("ACCOUNTSTATUS", prop("merchant.accountStatus")).el("DEVICESUPPORT", prop("merchant.deviceSupport"));
        if (!"1".equals(prop("merchant.accountStatus"))) {
            endSessions(phone, HttpURLConnection.HTTP_BAD_REQUEST);
            sessions.put(r.get("TOKEN"), phone);
        }
        return terminal(xml).el("SHOPID", prop("shop.SHOPID"));
    }

    synchronized Xml checkPhone(Req r) {
        if (r.need("PHONE").equals(prop("merchant.phone"))) {
            throw new Refusal("11", "该手机号已注册");
        }
        return ok();
    }

    synchronized Xml sendValidatorCodeSms(Req r) {
        String phone = r.need("PHONE");
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        System.out.println("[stand-in] SMS to " + phone + " (" + r.get("TRANCODE") + "): " + code);
        return new Xml("00", "验证码已发送");
    }

    synchronized Xml checkValidatorCode(Req r) {
        checkCode(r.need("PHONE"), codeOf(r));
        return ok();
    }

    synchronized Xml forgetPassword(Req r) {
        String phone = registered(r);
        checkCode(phone, codeOf(r));
        return setPassword(phone, !r.get("NEWPWD").isEmpty() ? r.get("NEWPWD") : r.need("PASSWORD"));
    }

    synchronized Xml modfiyPassword(Req r) {
        String phone = registered(r);
        checkCode(phone, codeOf(r));
        if (!r.get("OLDPWD").equals(prop("merchant.password"))) {
            throw new Refusal("03", "原密码错误");
        }
        return setPassword(phone, r.need("NEWPWD"));
    }

    /** A new password ends the code and every session of the phone. */
    private Xml setPassword(String phone, String password) {
        props.setProperty("merchant.password", password);
        sentCodes.remove(phone);
        endSessions(phone, HttpURLConnection.HTTP_UNAUTHORIZED);
        return new Xml("00", "密码修改成功");
    }

    /** Ends the phone's sessions: their tokens are then answered with the given HTTP status. */
    private void endSessions(String phone, int status) {
        sessions.forEach((token, owner) -> {
            if (phone.equals(owner)) {
                ended.put(token, status);
            }
        });
        sessions.keySet().removeAll(ended.keySet());
    }

    // ---- shop ----

    private void shop(Req r) {
        if (!r.need("SHOPID").equals(prop("shop.SHOPID"))) {
            throw new Refusal("06", "商户不存在");
        }
    }

    /** The bound terminal's type (name|picture|code|btSupport|snPrefix), or null. */
    private String[] typeOf(String terminalNo) {
        for (String[] type : list("termtype").values()) {
            if (!terminalNo.isEmpty() && terminalNo.startsWith(type[4])) {
                return type;
            }
        }
        return null;
    }

    private Xml terminal(Xml xml) {
        String[] type = typeOf(prop("terminal.no"));
        return xml.el("BTSUPPORT", type == null ? "" : type[3]).el("TERMTYPE", type == null ? "" : type[0]).el("TERMNO", prop("terminal.no"));
    }

    synchronized Xml queryShopInfo(Req r) {
        session(r);
        Xml xml = group(ok().open("SHOPDETAIL"), "shop").close("SHOPDETAIL");
        xml = group(xml.open("AUTHINFO").open("ITEM"), "auth").close("ITEM").close("AUTHINFO");
        xml = group(xml.open("ACCOUNTCARD"), "card").close("ACCOUNTCARD");
        return terminal(xml);
    }

    synchronized Xml getShopAddress(Req r) {
        shop(r);
        return ok().el("CITY", props.getProperty("trade.CITY", prop("shop.CITYSTR")));
    }

    synchronized Xml shopTradeAddress(Req r) {
        shop(r);
        for (String name : new String[]{"PROVINCE", "CITY", "COUNTY", "ADDRESS"}) {
            props.setProperty("trade." + name, r.get(name));
        }
        return new Xml("00", "交易地区已切换");
    }

    synchronized Xml shopDepositState(Req r) {
        shop(r);
        if (prop("terminal.no").isEmpty() || !r.need("TERMINALNO").equals(prop("terminal.no"))) {
            throw new Refusal("08", "终端未绑定");
        }
        return group(ok(), "deposit");
    }

    synchronized Xml trafficCardInfo(Req r) {
        shop(r);
        Xml xml = group(ok(), "traffic").open("LIST");
        for (String[] f : list("recharge").values()) {
            xml.open("ITEM").el("AMOUNT", f[0]).el("START", f[1]).el("END", f[2]).el("TIME", f[3]).el("STATUS", f[4]).close("ITEM");
        }
        return xml.close("LIST");
    }

    synchronized Xml queryBanners(Req r) {
        Xml xml = ok().open("DATA");
        for (String[] f : list("banner").values()) {
            xml.open("ITEM").el("IMGURL", r.url(f[0])).el("LINKURL", r.url(f[1])).close("ITEM");
        }
        return xml.close("DATA");
    }

    synchronized Xml selectDynamicMessage(Req r) {
        return ok().el("CONTENT", prop("marquee.CONTENT")).el("URL", r.url(prop("marquee.URL")));
    }

    synchronized Xml getAdvertisement(Req r) {
        return ok().el("IMGURL", r.url(prop("ad.IMGURL"))).el("LINKURL", r.url(prop("ad.LINKURL")));
    }

    synchronized Xml insOdSwithc(Req r) {
        shop(r);
        return ok().el("SWITHCSTATUS", Boolean.parseBoolean(prop("insurance.feature")));
    }

    synchronized Xml shopSwithc(Req r) {
        shop(r);
        return ok().el("STATUS", prop("insurance.status"));
    }

    synchronized Xml updateShopSwithc(Req r) {
        shop(r);
        String status = r.need("STATUS");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Refusal("01", "状态无效");
        }
        props.setProperty("insurance.status", status);
        return new Xml("00", "1".equals(status) ? "资金保障已开通" : "资金保障已关闭");
    }

    // ---- messages ----

    synchronized Xml messageListInfo(Req r) {
        shop(r);
        String type = r.need("MSGTYPE");
        int page = Math.max(1, Integer.parseInt(r.need("PAGE")));
        int size = Math.max(1, Integer.parseInt(r.need("PAGESIZE")));
        List<Message> ofType = new ArrayList<>();
        for (Message m : messages) {
            if (m.fields[0].equals(type)) {
                ofType.add(m);
            }
        }
        Xml xml = ok().el("TOTAL", ofType.size()).open("LIST");
        for (Message m : ofType.subList(Math.min((page - 1) * size, ofType.size()), Math.min(page * size, ofType.size()))) {
            xml.open("ITEM").el("MSGID", m.id).el("MSGTITLE", m.fields[3]).el("MSGCONTENT", m.fields[4]).el("MSGCATEGORY", m.fields[2])
                    .el("IMGURL", r.url(m.fields[6])).el("CREATETIME", m.fields[5]).el("READFLAG", m.read ? "1" : "0").close("ITEM");
        }
        return xml.close("LIST");
    }

    synchronized Xml messageRead(Req r) {
        shop(r);
        for (Message m : messages) {
            if (m.id.equals(r.need("MSGID")) && (r.get("MSGTYPE").isEmpty() || m.fields[0].equals(r.get("MSGTYPE")))) {
                m.read = true;
                return ok();
            }
        }
        throw new Refusal("07", "消息不存在");
    }

    synchronized Xml messageUnreadCnt(Req r) {
        shop(r);
        int unread = 0;
        for (Message m : messages) {
            unread += m.read ? 0 : 1;
        }
        return ok().el("TOTAL", unread);
    }

    // ---- bills ----
    // bill.N = logNo|tradeType|status|date|amount|payAmount|bankName|tradeFee|tradeCard|fee|haveServiceFee|serviceFee|insFee|msg|typeName

    synchronized Xml newBill(Req r) {
        shop(r);
        int page = Math.max(1, Integer.parseInt(r.need("PAGE")));
        int size = Math.max(1, Integer.parseInt(r.need("PAGESIZE")));
        Xml xml = ok().el("TOTAL", bills.size()).open("LIST");
        for (String[] b : bills.subList(Math.min((page - 1) * size, bills.size()), Math.min(page * size, bills.size()))) {
            xml.open("ITEM").el("LOGNO", b[0]).el("TRADETYPE", b[1]).el("TRADESTATUS", b[2]).el("TRADEDATE", b[3]).el("TRADEAMOUNT", b[4]).close("ITEM");
        }
        return xml.close("LIST");
    }

    synchronized Xml newBillDetail(Req r) {
        session(r);
        shop(r);
        for (String[] b : bills) {
            if (b[0].equals(r.need("LOGNO")) && b[1].equals(r.get("TYPE"))) {
                String[] keys = {"tradeAmount", "payAmount", "bankName", "tradeFee", "tradeCard", "fee", "haveServiceFee", "serviceFee", "insFee", "msg"};
                StringBuilder json = new StringBuilder("{\"tradeType\":").append(json(b[14]));
                for (int i = 0; i < keys.length; i++) {
                    json.append(",\"").append(keys[i]).append("\":").append(json(b[4 + i]));
                }
                return ok().el("DATA", json.append('}'));
            }
        }
        throw new Refusal("07", "交易记录不存在");
    }

    private static String json(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    // ---- terminals and cards ----

    synchronized Xml getTerminalType(Req r) {
        shop(r);
        Xml xml = ok().open("LIST");
        for (String[] t : list("termtype").values()) {
            xml.open("ITEM").el("TYPE", t[0]).el("PICTURE", t[1]).el("TERMTYPE", t[2]).close("ITEM");
        }
        return xml.close("LIST");
    }

    /** Binds a terminal whose number fits a known type (and the given type, when one is given). */
    synchronized Xml terminalBinding(Req r) {
        shop(r);
        String terminalNo = r.need("TERMINALNO");
        String[] type = typeOf(terminalNo);
        String asked = r.get("TERMTYPE");
        if (type == null || terminalNo.length() < 8) {
            throw new Refusal("08", "终端号无效");
        }
        if (!asked.isEmpty() && !asked.equals(type[0]) && !asked.equals(type[2])) {
            throw new Refusal("08", "终端号与终端类型不符");
        }
        props.setProperty("terminal.no", terminalNo);
        return terminal(new Xml("00", "绑定成功"));
    }

    synchronized Xml myBankList(Req r) {
        shop(r);
        Xml xml = ok().open("LIST");
        for (String[] c : list("bankcard").values()) {
            xml.open("ITEM").el("BANKNAME", c[0]).el("CARDTYPE", c[1]).el("CARDNO", c[2]).el("BANKPICURL", c[3]).close("ITEM");
        }
        return xml.close("LIST");
    }

    /** The seeded branches whose name holds the asked name (BANKNAME or KEYWORD), all when none is asked. */
    synchronized Xml getBankBranchName(Req r) {
        String asked = !r.get("KEYWORD").isEmpty() ? r.get("KEYWORD") : r.get("BANKNAME");
        Xml xml = ok().open("LIST");
        for (String[] b : list("branch").values()) {
            if (b[0].contains(asked)) {
                xml.open("ITEM").el("BANKNAME", b[0]).el("BANKNO", b[1]).close("ITEM");
            }
        }
        return xml.close("LIST");
    }
}
