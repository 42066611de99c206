package backend;

import static backend.CalendarHandler.s;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: expenses, wallet and canteen. Expense vouchers live in
 * "expense_vouchers", unpaid bills in "due_vouchers" (paying one stores an expense voucher and
 * lowers the bill's due amount); their pick lists in "expense_vendors", "expense_companies",
 * "expense_categories" (with "expense_subcategories", "expense_accounts" and the institutes a
 * category is booked to), "expense_payment_modes" and "collection_centers". What a role may do
 * with vouchers is "expense_rights" (by role_id). Wallet entries are "wallet_transactions" (type 1
 * credit, 2 debit; a debit above the balance is refused; modes named by "wallet_payment_modes").
 * Canteens and their menus are "canteens" and "canteen_menu". Own seed data: seed_expense.json.
 */
final class ExpenseHandler implements Handler {

  static final int PAGE = 10;

  @Override
  public void register(Routes r) {
    r.on("/api/expense/expense_vouchers", this::expenseVouchers);
    r.on("/api/expense/due_vouchers", this::dueVouchers);
    r.on("/api/expense/remove_expense", this::removeExpense);
    r.on("/api/expense/remove_due", this::removeDue);
    r.on("/api/expense/institute_companies", this::companies);
    r.on("/api/expense/institute_companies_categories", this::categories);
    r.on("/api/expense/collectioncenter", this::centers);
    r.on("/api/expense/store_expense", this::storeExpense);
    r.on("/api/expense/update_expense", this::updateExpense);
    r.on("/api/expense/store_due", this::storeDue);
    r.on("/api/user_wallet/wallet_history", this::walletHistory);
    r.on("/api/user_wallet/collectioncenter", this::centers);
    r.on("/api/user_wallet/change_amount", this::changeAmount);
    r.on("/api/canteen_manage/canteen_list", this::canteens);
    r.on("/api/canteen_manage/menu_detail", this::menu);
  }

  static double num(Object o) {
    try {
      return Double.parseDouble(s(o).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static String money(double d) {
    return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
  }

  private static String name(State st, String table, Object id) {
    Map<String, Object> row = st.table(table).get(s(id));
    return row == null ? "" : s(row.get("name"));
  }

  private static int right(State st, String role, String key) {
    Map<String, Object> r = st.table("expense_rights").first("role_id", role);
    return r == null ? 0 : (int) num(r.get(key));
  }

  // ---- voucher lists ------------------------------------------------------------------------

  private static boolean matches(Map<String, Object> v, String title) {
    return title.isEmpty() || s(v.get("title")).toLowerCase().contains(title.toLowerCase());
  }

  private Object expenseVouchers(Req req, State st) {
    String inst = req.param("institute_id", "");
    String role = req.param("role_id", "");
    String title = req.param("title", "");
    String vendor = req.param("vendor", "");
    List<Map<String, Object>> all = st.table("expense_vouchers").filter(v -> Table.eq(v.get("institute_id"), inst)
        && matches(v, title) && (vendor.isEmpty() || name(st, "expense_vendors", v.get("vendor_id")).toLowerCase()
        .contains(vendor.toLowerCase())));
    double total = 0;
    for (Map<String, Object> v : all) total += num(v.get("amount"));
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> v : Table.page(all, PAGE, PAGE * req.intParam("paginate", 0))) {
      Map<String, Object> row = voucherRow(st, v);
      row.put("receipt_no", s(v.get("receipt_no")));
      row.put("institute_id", (int) num(v.get("institute_id")));
      row.put("center", name(st, "collection_centers", v.get("center_id")));
      row.put("center_id", (int) num(v.get("center_id")));
      int mode = (int) num(v.get("payment_mode"));
      row.put("payment_mode", String.valueOf(mode));
      row.put("payment_type", name(st, "expense_payment_modes", mode));
      row.put("account", name(st, "expense_accounts", v.get("account_id")));
      row.put("account_id", s(v.get("account_id")));
      row.put("cheque_no", s(v.get("cheque_no")));
      row.put("cheque_date", s(v.get("cheque_date")));
      rows.add(row);
    }
    return Resp.obj("status", 0, "msg", "", "total_amount", money(total), "total_results", all.size(),
        "flags", Resp.obj("can_add_expense", right(st, role, "can_add_expense"),
            "can_edit_expense", right(st, role, "can_edit_expense"),
            "can_delete_expense", right(st, role, "can_delete_expense")),
        "rows", rows);
  }

  private static Map<String, Object> voucherRow(State st, Map<String, Object> v) {
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("id", s(v.get("id")));
    row.put("title", s(v.get("title")));
    row.put("description", s(v.get("description")));
    row.put("vendor", name(st, "expense_vendors", v.get("vendor_id")));
    row.put("vendor_id", s(v.get("vendor_id")));
    Map<String, Object> cat = st.table("expense_categories").get(s(v.get("category_id")));
    String company = cat == null ? "" : s(cat.get("company_id"));
    row.put("company", name(st, "expense_companies", company));
    row.put("company_id", company);
    row.put("category", name(st, "expense_categories", v.get("category_id")));
    row.put("category_id", s(v.get("category_id")));
    row.put("subcategory", name(st, "expense_subcategories", v.get("subcategory_id")));
    row.put("subcategory_id", s(v.get("subcategory_id")));
    row.put("institute", name(st, "institutes", v.get("institute_id")));
    row.put("amount", money(num(v.get("amount"))));
    row.put("date", s(v.get("date")));
    return row;
  }

  private Object dueVouchers(Req req, State st) {
    String inst = req.param("institute_id", "");
    String title = req.param("title", "");
    List<Map<String, Object>> all = st.table("due_vouchers").filter(v -> Table.eq(v.get("institute_id"), inst)
        && matches(v, title));
    double total = 0;
    for (Map<String, Object> v : all) total += num(v.get("due_amount"));
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> v : Table.page(all, PAGE, PAGE * req.intParam("paginate", 0))) {
      Map<String, Object> row = voucherRow(st, v);
      row.put("institute_id", s(v.get("institute_id")));
      row.put("due_amount", (int) num(v.get("due_amount")));
      row.put("payment_mode", "0");
      row.put("cheque_no", "");
      row.put("cheque_date", "");
      row.put("account", "");
      row.put("account_id", "");
      row.put("center_id", 0);
      rows.add(row);
    }
    return Resp.obj("status", 0, "msg", "", "total_amount", money(total), "total_results", all.size(),
        "flags", Resp.obj("can_add_expense", right(st, req.param("role_id", ""), "can_add_expense")), "rows", rows);
  }

  private Object removeExpense(Req req, State st) {
    return remove(st, "expense_vouchers", req);
  }

  private Object removeDue(Req req, State st) {
    return remove(st, "due_vouchers", req);
  }

  private Object remove(State st, String table, Req req) {
    Map<String, Object> v = st.table(table).get(req.param("id", ""));
    if (v == null || !Table.eq(v.get("institute_id"), req.param("institute_id"))) {
      return Resp.status(1, "Voucher not found");
    }
    Map<String, Object> iu = st.table("institute_users").get(req.param("institute_user_id", ""));
    if (table.equals("expense_vouchers") && (iu == null || right(st, s(iu.get("role")), "can_delete_expense") != 1)) {
      return Resp.status(1, "You may not delete vouchers");
    }
    st.table(table).delete(v.get("id"));
    return Resp.status(0, "Voucher deleted");
  }

  // ---- pick lists ---------------------------------------------------------------------------

  private static List<Object> named(List<Map<String, Object>> rows, boolean intId) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> r : rows) {
      out.add(Resp.obj("id", intId ? (Object) (int) num(r.get("id")) : s(r.get("id")), "name", s(r.get("name"))));
    }
    return out;
  }

  private Object companies(Req req, State st) {
    String inst = req.param("institute_id", "");
    return Resp.obj("status", 0, "msg", "",
        "vendors", named(st.table("expense_vendors").where("institute_id", inst), false),
        "companies", named(st.table("expense_companies").where("institute_id", inst), false),
        "payment_mode", named(st.table("expense_payment_modes").all(), true));
  }

  private Object categories(Req req, State st) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> c : st.table("expense_categories").where("company_id", req.param("company_id", ""))) {
      List<Map<String, Object>> insts = new ArrayList<>();
      for (String id : s(c.get("institute_ids")).split(",")) {
        Map<String, Object> i = st.table("institutes").get(id.trim());
        if (i != null) insts.add(i);
      }
      out.add(Resp.obj("id", s(c.get("id")), "name", s(c.get("name")),
          "subcategory", named(st.table("expense_subcategories").where("category_id", c.get("id")), false),
          "accounts", named(st.table("expense_accounts").where("category_id", c.get("id")), false),
          "institutes", named(insts, true)));
    }
    return Resp.obj("status", 0, "msg", "", "categories", out);
  }

  private Object centers(Req req, State st) {
    return Resp.obj("status", 0, "msg", "",
        "data", named(st.table("collection_centers").where("institute_id", req.param("institute_id", "")), true));
  }

  // ---- storing vouchers ---------------------------------------------------------------------

  private static Map<String, Object> expenseFields(Req req) {
    Map<String, Object> v = new LinkedHashMap<>();
    v.put("institute_id", req.param("institute_id", ""));
    v.put("created_by", req.param("institute_user_id", ""));
    v.put("title", req.param("name", ""));
    v.put("description", req.param("description", ""));
    v.put("vendor_id", req.param("vendor_id", ""));
    v.put("category_id", req.param("category_id", ""));
    v.put("subcategory_id", req.param("subcategory_id", ""));
    v.put("amount", req.param("amount", ""));
    v.put("date", req.param("date", ""));
    v.put("account_id", req.param("account_id", ""));
    v.put("payment_mode", req.param("payment_mode", "0"));
    v.put("center_id", req.param("center_id", ""));
    v.put("cheque_no", req.param("cheque_no", ""));
    v.put("cheque_date", req.param("cheque_date", ""));
    return v;
  }

  private static String missing(Req req, String... fields) {
    for (String f : fields) {
      if (req.param(f, "").trim().isEmpty()) return f;
    }
    return null;
  }

  private Object storeExpense(Req req, State st) {
    String m = missing(req, "institute_id", "vendor_id", "name", "amount", "date", "category_id");
    if (m != null) return Resp.status(1, "Missing " + m);
    if (num(req.param("amount")) <= 0) return Resp.status(1, "Amount should be greater than 0");
    String dueId = req.param("id", "");
    Map<String, Object> due = null;
    if (!dueId.isEmpty()) {
      due = st.table("due_vouchers").get(dueId);
      if (due == null) return Resp.status(1, "Due voucher not found");
      if (num(req.param("amount")) > num(due.get("due_amount"))) {
        return Resp.status(1, "Amount is higher than the due amount");
      }
    }
    Map<String, Object> v = expenseFields(req);
    v.put("receipt_no", "EXP-" + (st.table("expense_vouchers").size() + 1001));
    v.put("created_at", st.now());
    st.table("expense_vouchers").insert(v);
    if (due != null) {
      st.table("due_vouchers").update(dueId, Resp.obj("due_amount",
          money(num(due.get("due_amount")) - num(req.param("amount")))));
    }
    return Resp.status(0, "Expense is added");
  }

  private Object updateExpense(Req req, State st) {
    Map<String, Object> old = st.table("expense_vouchers").get(req.param("id", ""));
    if (old == null) return Resp.status(1, "Voucher not found");
    Map<String, Object> iu = st.table("institute_users").get(req.param("institute_user_id", ""));
    if (iu == null || right(st, s(iu.get("role")), "can_edit_expense") != 1) {
      return Resp.status(1, "You may not edit vouchers");
    }
    String m = missing(req, "vendor_id", "name", "amount", "date", "category_id");
    if (m != null) return Resp.status(1, "Missing " + m);
    Map<String, Object> v = expenseFields(req);
    v.remove("created_by");
    st.table("expense_vouchers").update(old.get("id"), v);
    return Resp.status(0, "Expense is updated");
  }

  private Object storeDue(Req req, State st) {
    String m = missing(req, "institute_id", "vendor_id", "name", "amount", "date", "category_id");
    if (m != null) return Resp.status(1, "Missing " + m);
    if (num(req.param("amount")) <= 0) return Resp.status(1, "Amount should be greater than 0");
    Map<String, Object> v = new LinkedHashMap<>();
    v.put("institute_id", req.param("institute_id"));
    v.put("created_by", req.param("institute_user_id", ""));
    v.put("title", req.param("name"));
    v.put("description", req.param("description", ""));
    v.put("vendor_id", req.param("vendor_id"));
    v.put("category_id", req.param("category_id"));
    v.put("subcategory_id", req.param("subcategory_id", ""));
    v.put("amount", req.param("amount"));
    v.put("due_amount", req.param("amount"));
    v.put("date", req.param("date"));
    st.table("due_vouchers").insert(v);
    return Resp.status(0, "Due expense is added");
  }

  // ---- wallet -------------------------------------------------------------------------------

  private static double balance(List<Map<String, Object>> entries, int type) {
    double sum = 0;
    for (Map<String, Object> e : entries) {
      if ((int) num(e.get("type")) == type) sum += num(e.get("amount"));
    }
    return sum;
  }

  private List<Map<String, Object>> entries(State st, String inst, String user) {
    return st.table("wallet_transactions").filter(e -> Table.eq(e.get("institute_id"), inst)
        && Table.eq(e.get("institute_user_id"), user));
  }

  private Object walletHistory(Req req, State st) {
    List<Map<String, Object>> all = entries(st, req.param("institute_id", ""), req.param("institute_user_id", ""));
    List<Object> data = new ArrayList<>();
    for (int i = all.size() - 1; i >= 0; i--) {
      Map<String, Object> e = all.get(i);
      int mode = (int) num(e.get("payment_type"));
      data.add(Resp.obj("description", s(e.get("description")), "date_time", s(e.get("date_time")),
          "payment_type", mode < 0 ? "" : name(st, "wallet_payment_modes", mode),
          "creator", name(st, "users", e.get("creator_id")),
          "type_name", (int) num(e.get("type")) == 1 ? "credit" : "debit", "currency", "INR",
          "amount", money(num(e.get("amount")))));
    }
    double credit = balance(all, 1), debit = balance(all, 2);
    return Resp.obj("status", 0, "msg", "", "data", data, "wallet_info", Resp.obj("currency", "INR",
        "current_wallet_amount", money(credit - debit), "total_credited_amount", money(credit),
        "total_debited_amount", money(debit)));
  }

  private Object changeAmount(Req req, State st) {
    String inst = req.param("institute_id", "");
    String user = req.param("institute_user_id", "");
    if (st.table("institute_users").get(user) == null) return Resp.status(1, "User not found");
    double amount = num(req.param("amount"));
    if (amount <= 0) return Resp.status(1, "Amount should be greater than 0");
    int type = (int) num(req.param("type"));
    if (type != 1 && type != 2) return Resp.status(1, "Unknown transaction type");
    List<Map<String, Object>> all = entries(st, inst, user);
    if (type == 2 && amount > balance(all, 1) - balance(all, 2)) {
      return Resp.status(1, "Insufficient wallet balance");
    }
    Map<String, Object> e = new LinkedHashMap<>();
    for (String f : new String[] {"institute_id", "year_id", "institute_user_id", "payment_type", "creator_id",
        "date", "description", "cheque_status", "cheque_no", "cheque_date", "bank_name", "branch_name",
        "collection_center", "send_sms"}) {
      e.put(f, req.param(f, ""));
    }
    e.put("type", String.valueOf(type));
    e.put("amount", money(amount));
    e.put("date_time", req.param("date", "") + " " + st.now().substring(11));
    st.table("wallet_transactions").insert(e);
    return Resp.status(0, type == 1 ? "Money added to the wallet" : "Money deducted from the wallet");
  }

  // ---- canteen ------------------------------------------------------------------------------

  private Object canteens(Req req, State st) {
    return Resp.obj("status", 0, "msg", "",
        "data", named(st.table("canteens").where("institute_id", req.param("institute_id", "")), false));
  }

  private Object menu(Req req, State st) {
    String canteen = req.param("canteen_id", "");
    String date = req.param("menu_date", "");
    String search = req.param("search_text", "").toLowerCase();
    String month = req.param("month_number", "");
    List<Map<String, Object>> items = st.table("canteen_menu").where("canteen_id", canteen);
    // time slot -> category -> foods, in the order the menu lists them
    Map<String, Map<String, List<Object>>> slots = new LinkedHashMap<>();
    List<String> dates = new ArrayList<>();
    for (Map<String, Object> f : items) {
      String d = s(f.get("menu_date"));
      if (d.length() >= 7 && d.substring(5, 7).equals(month) && !dates.contains(d)) dates.add(d);
      if (!d.equals(date) || !s(f.get("food_name")).toLowerCase().contains(search)) continue;
      slots.computeIfAbsent(s(f.get("timeslot_name")), k -> new LinkedHashMap<>())
          .computeIfAbsent(s(f.get("category_name")), k -> new ArrayList<>())
          .add(Resp.obj("food_name", s(f.get("food_name")), "food_price", s(f.get("food_price")),
              "food_description", s(f.get("food_description")), "path", s(f.get("path"))));
    }
    List<Object> data = new ArrayList<>();
    for (Map.Entry<String, Map<String, List<Object>>> slot : slots.entrySet()) {
      List<Object> cats = new ArrayList<>();
      for (Map.Entry<String, List<Object>> c : slot.getValue().entrySet()) {
        cats.add(Resp.obj("category_name", c.getKey(), "food_data", c.getValue()));
      }
      data.add(Resp.obj("timeslot_name", slot.getKey(), "category", cats));
    }
    return Resp.obj("status", 0, "msg", "", "data", data, "dateArray", dates);
  }
}
