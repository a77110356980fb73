// Part of the server stand-in (see ReplacementServer): the subscription page, coupons, referrals,
// gifts, payment orders and their results, and phone verification. Seed data in
// server-data-payment.json. An order becomes paid only when the payment gateway reports it
// (payuResponse, paytmCallback: the URLs that the gateway stand-ins post to); only then is the
// user subscribed.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class PaymentEndpoints {
    private static final Random RANDOM = new Random();

    static void register(ReplacementServer server) {
        JsonObject data = server.data;
        JsonObject settings = data.getAsJsonObject("paymentSettings");

        server.register("getSubscriptionDetails", params -> {
            int userId = server.requireUser(params);
            JsonObject bundle = findBundle(data, params.get("bundleid"), params.get("catid"), params.get("course"));
            return subscriptionDetails(data, settings, user(data, userId), bundle, params.get("course"));
        });

        server.register("saveSubscriptionPageEvents", params -> {
            int userId = server.requireUser(params);
            JsonObject event = new JsonObject();
            event.addProperty("userId", userId);
            for (String key : new String[]{"actionText", "actionType", "catId", "pageOpenDateTime"})
                event.addProperty(key, params.get(key));
            data.getAsJsonArray("pageEvents").add(event);
            return status(200, "Saved");
        });

        server.register("getAvailableCoupons", params -> {
            server.requireUser(params);
            String currency = params.getOrDefault("currentCurrencyType", "inr");
            JsonArray coupons = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.get("currencyType").getAsString().equalsIgnoreCase(currency == null || currency.isEmpty() ? "inr" : currency))
                    coupons.add(coupon);
            }
            return coupons;
        });

        server.register("applyReferral", params -> {
            int userId = server.requireUser(params);
            String code = AccountEndpoints.required(params, "ReferralCode");
            JsonObject answer = new JsonObject();
            JsonObject gift = find(data.getAsJsonArray("giftCodes"), "code", code);
            if (gift != null && gift.get("usedBy").getAsInt() == 0) {
                gift.addProperty("usedBy", userId);
                JsonObject giftBundle = find(data.getAsJsonArray("bundles"), "bundleId", gift.get("bundleId").getAsString());
                subscribe(data, user(data, userId), giftBundle, gift.get("months").getAsInt());
                answer.addProperty("isGiftSubCodeApplied", true);
                answer.addProperty("isCodeApplied", true);
                answer.addProperty("bundleName", giftBundle.get("bundleTitle").getAsString());
                answer.addProperty("bundleIds", giftBundle.get("bundleId").getAsString());
                answer.addProperty("message", "Gift code applied.");
                return answer;
            }
            double discount = discountFor(data, settings, userId, code);
            if (discount <= 0) {
                answer.addProperty("isCodeApplied", false);
                answer.addProperty("isGiftSubCodeApplied", false);
                answer.addProperty("message", "The referral code you are applying has either expired or is invalid.");
                return answer;
            }
            JsonObject bundle = findBundle(data, params.get("bundleid"), params.get("categoryId"), null);
            double wallet = wallet(data, userId);
            double monthly = Math.max(0, bundle.get("oneMonthAmount").getAsDouble() - discount);
            double yearly = Math.max(0, bundle.get("oneYearAmount").getAsDouble() - discount);
            double biYearly = Math.max(0, bundle.get("biYearlySubscriptionAmount").getAsDouble() - discount);
            JsonObject price = new JsonObject();
            price.addProperty("monthlyprice", monthly);
            price.addProperty("yearlyprice", yearly);
            price.addProperty("biyearlyprice", biYearly);
            price.addProperty("yearlyMinPayAmount", yearly);
            price.addProperty("yearlyCouponDiscount", discount);
            price.addProperty("yearlyTotalDiscount", bundle.get("oneYearShowingAmount").getAsDouble() - yearly);
            price.addProperty("finalMonthlyPriceAfterUseEmoney", money(Math.max(0, monthly - wallet)));
            price.addProperty("finalYearlyPriceAfterUseEmoney", money(Math.max(0, yearly - wallet)));
            price.addProperty("finalBiYearlyPriceAfterUseEmoney", money(Math.max(0, biYearly - wallet)));
            answer.addProperty("isCodeApplied", true);
            answer.addProperty("isGiftSubCodeApplied", false);
            answer.addProperty("message", "Code " + code.toUpperCase(Locale.ROOT) + " applied!");
            answer.add("infinityOfferPrice", price);
            return answer;
        });

        server.register("claimForReferral", params -> {
            int userId = server.requireUser(params);
            for (JsonElement e : data.getAsJsonArray("referralClaims"))
                if (e.getAsJsonObject().get("userId").getAsInt() == userId)
                    return status(409, "Your request is already being processed.");
            JsonObject claim = new JsonObject();
            claim.addProperty("userId", userId);
            claim.addProperty("code", referralCode(data, userId));
            data.getAsJsonArray("referralClaims").add(claim);
            return status(200, "We have received your request. We will get back to you soon.");
        });

        server.register("createDirectPaymentLink", params -> {
            int userId = server.requireUser(params);
            JsonObject bundle = findBundle(data, params.get("bundleid"), params.get("catId"), null);
            int plan = plan(params.get("PurchasedType"));
            String id = UUID.randomUUID().toString().substring(0, 8);
            JsonObject link = new JsonObject();
            link.addProperty("id", id);
            link.addProperty("userId", userId);
            link.addProperty("bundleId", bundle.get("bundleId").getAsInt());
            link.addProperty("purchasedType", plan);
            link.addProperty("referralCode", params.getOrDefault("RefferalCode", ""));
            data.getAsJsonArray("paymentLinks").add(link);
            JsonObject answer = new JsonObject();
            answer.addProperty("urlLink", "https://acme.example/Subscription?invite=" + id);
            return answer;
        });

        server.register("submitProblemDuringPayment", params -> {
            int userId = server.requireUser(params);
            JsonObject problem = new JsonObject();
            problem.addProperty("userId", userId);
            for (String key : new String[]{"stepOneValue", "stepTwoValue", "textData"})
                problem.addProperty(key, params.get(key));
            data.getAsJsonArray("paymentProblems").add(problem);
            return status(200, "Issue Submitted. Our team will call you within 24 hours.");
        });

        server.register("paySubscriptionWithPayUBiz", params -> {
            int userId = server.requireUser(params);
            JsonObject order = newOrder(server, data, settings, userId, params, "payu");
            JsonObject user = user(data, userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", settings.get("payuKey").getAsString());
            answer.addProperty("salt", settings.get("payuSalt").getAsString());
            answer.addProperty("amount", order.get("amount").getAsString());
            answer.addProperty("productinfo", order.get("bundleTitle").getAsString());
            answer.addProperty("name", user.get("name").getAsString());
            answer.addProperty("email", user.get("email").getAsString());
            answer.addProperty("phone", user.has("phone") ? user.get("phone").getAsString() : "");
            answer.addProperty("surl", server.baseUrl() + "payuResponse");
            answer.addProperty("furl", server.baseUrl() + "payuResponse");
            answer.addProperty("txnid", order.get("txnid").getAsString());
            answer.addProperty("udf1", String.valueOf(userId));
            return answer;
        });

        server.register("paySubscriptionWithPayPal", params -> {
            int userId = server.requireUser(params);
            JsonObject order = newOrder(server, data, settings, userId, params, "paypal");
            String currency = params.getOrDefault("currencyType", "usd");
            JsonObject rate = find(data.getAsJsonArray("currencyRates"), "currencyShortName", currency);
            if (rate == null)
                throw new ReplacementServer.ApiException(400, "This currency is not supported.");
            order.addProperty("currency", currency);
            JsonObject answer = new JsonObject();
            answer.addProperty("txnid", order.get("txnid").getAsString());
            answer.addProperty("amount", money(order.get("amount").getAsDouble() * rate.get("perInr").getAsDouble()));
            answer.addProperty("url", "https://www.paypal.example/checkoutnow?token=" + order.get("txnid").getAsString());
            return answer;
        });

        server.register("paytmSdkPayment", params -> {
            int userId = server.requireUser(params);
            JsonObject order = newOrder(server, data, settings, userId, params, "paytm");
            String txnToken = UUID.randomUUID().toString().replace("-", "");
            order.addProperty("txnToken", txnToken);
            JsonObject body = new JsonObject();
            body.addProperty("txnToken", txnToken);
            JsonObject paytmResponse = new JsonObject();
            paytmResponse.add("body", body);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderId", order.get("txnid").getAsString());
            answer.addProperty("mid", settings.get("paytmMid").getAsString());
            answer.addProperty("txnAmount", order.get("amount").getAsString());
            answer.addProperty("callbackUrl", server.baseUrl() + "paytmCallback");
            answer.add("paytmResponse", paytmResponse);
            return answer;
        });

        // The gateways' own reports (PayU's surl/furl post, Paytm's callback): the only way an
        // order becomes paid.
        server.register("payuResponse", params -> {
            JsonObject order = find(data.getAsJsonArray("orders"), "txnid", params.get("txnid"));
            if (order == null || !"payu".equals(order.get("gateway").getAsString()))
                throw new ReplacementServer.ApiException(404, "No such order.");
            boolean paid = "success".equals(params.get("status")) && sameAmount(order, params.get("amount"));
            settle(data, order, paid);
            return status(200, order.get("status").getAsString());
        });

        server.register("paytmCallback", params -> {
            JsonObject order = find(data.getAsJsonArray("orders"), "txnid", params.get("ORDERID"));
            if (order == null || !"paytm".equals(order.get("gateway").getAsString()))
                throw new ReplacementServer.ApiException(404, "No such order.");
            boolean paid = "TXN_SUCCESS".equals(params.get("STATUS")) && sameAmount(order, params.get("TXNAMOUNT"))
                    && order.get("txnToken").getAsString().equals(params.get("TXNTOKEN"));
            settle(data, order, paid);
            return status(200, order.get("status").getAsString());
        });

        server.register("subscriptionResponseFromPayTmSDK", params -> {
            int userId = server.requireUser(params);
            JsonObject order = ownOrder(data, userId, params.get("ORDERID"));
            if ("paid".equals(order.get("status").getAsString()))
                return status(200, "Transaction successful");
            return status(402, "The payment was not received.");
        });

        server.register("paymentCancelledByUser", params -> {
            int userId = server.requireUser(params);
            JsonObject order = ownOrder(data, userId, params.get("OrderId"));
            if ("pending".equals(order.get("status").getAsString())) {
                order.addProperty("status", "cancelled");
                order.addProperty("message", params.get("Message"));
            }
            return status(200, order.get("status").getAsString());
        });

        server.register("getConvertionAmount", params -> {
            server.requireUser(params);
            double amount = Double.parseDouble(AccountEndpoints.required(params, "amount"));
            JsonObject from = find(data.getAsJsonArray("currencyRates"), "currencyShortName", params.getOrDefault("currencyType", "inr"));
            if (from == null)
                throw new ReplacementServer.ApiException(400, "This currency is not supported.");
            double inr = amount / from.get("perInr").getAsDouble();
            JsonArray answer = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("currencyRates")) {
                JsonObject rate = e.getAsJsonObject();
                JsonObject currency = new JsonObject();
                currency.addProperty("amount", money(inr * rate.get("perInr").getAsDouble()));
                currency.addProperty("currencyShortName", rate.get("currencyShortName").getAsString());
                currency.addProperty("currencyFullName", rate.get("currencyFullName").getAsString());
                answer.add(currency);
            }
            return answer;
        });

        server.register("getTransactionDetailsAfterPayment", params -> {
            int userId = server.requireUser(params);
            JsonObject order = ownOrder(data, userId, params.get("transactionId"));
            JsonObject bundle = find(data.getAsJsonArray("bundles"), "bundleId", order.get("bundleId").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("ispaymentComplete", "paid".equals(order.get("status").getAsString()));
            answer.addProperty("isGift", order.has("giftCode"));
            answer.addProperty("bundletitle", bundle.get("bundleTitle").getAsString());
            answer.addProperty("bundleiconpath", bundle.get("bundleIconPath").getAsString());
            answer.add("bundlecourses", courses(data, bundle));
            answer.addProperty("isInfinitybundle", bundle.get("isInfinityBundle").getAsBoolean());
            answer.addProperty("ishasbundle", true);
            answer.addProperty("isCourseOnlybundle", false);
            answer.add("userData", AccountEndpoints.publicUser(user(data, userId)));
            if (order.has("giftCode")) {
                answer.addProperty("giftSubName", order.get("giftName").getAsString());
                answer.addProperty("giftSubEmailId", order.get("giftEmail").getAsString());
                answer.addProperty("giftSubphn", order.get("giftPhone").getAsString());
                answer.addProperty("giftSubCoupon", order.get("giftCode").getAsString());
                answer.addProperty("subscriptionPageLink", "https://acme.example/Subscription?invite=" + order.get("giftCode").getAsString());
            }
            return answer;
        });

        // Phone verification: a fresh code for each request, answered in the message as the app
        // reads it; the number is saved only once a code was sent to it.
        server.register("generateOTP", params -> {
            String phone = AccountEndpoints.required(params, "phoneNumber").replaceAll("[\\s-]", "");
            String country = AccountEndpoints.required(params, "countryCode");
            if (!phone.matches("\\d{6,14}") || !country.matches("\\d{1,4}"))
                return status(400, "Please enter a valid phone number.");
            String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
            JsonObject otp = new JsonObject();
            otp.addProperty("phone", country + "-" + phone);
            otp.addProperty("code", code);
            data.getAsJsonArray("otps").add(otp);
            return status(200, code);
        });

        server.register("updateUserPhone", params -> {
            int userId = server.requireUser(params);
            String phone = AccountEndpoints.required(params, "Phone").replaceAll("\\s", "");
            if (find(data.getAsJsonArray("otps"), "phone", phone) == null)
                return status(400, "Please verify this number first.");
            int dash = phone.indexOf('-');
            JsonObject user = user(data, userId);
            user.addProperty("isdCode", phone.substring(0, dash));
            user.addProperty("phone", phone.substring(dash + 1));
            user.addProperty("isMobileVerified", true);
            return status(200, "Phone number updated.");
        });
    }

    private static JsonObject subscriptionDetails(JsonObject data, JsonObject settings, JsonObject user, JsonObject bundle, String courseId) {
        int userId = user.get("userId").getAsInt();
        JsonObject subscription = subscription(data, userId, bundle.get("bundleId").getAsInt());
        double wallet = wallet(data, userId);
        JsonObject d = new JsonObject();
        d.addProperty("catId", Integer.parseInt(bundle.get("catId").getAsString()));
        d.addProperty("catName", category(data, bundle.get("catId").getAsString()));
        d.addProperty("bundleId", bundle.get("bundleId").getAsString());
        d.addProperty("bundleTitle", bundle.get("bundleTitle").getAsString());
        d.addProperty("bundleIconPath", bundle.get("bundleIconPath").getAsString());
        d.addProperty("isInfinityBundle", bundle.get("isInfinityBundle").getAsBoolean());
        d.addProperty("isHasBundle", true);
        d.addProperty("isCourseOnlyBundle", false);
        d.addProperty("isAlreadySubscribed", subscription != null);
        String[][] plans = {{"oneMonthAmount", "finalMonthlyPriceAfterUseEmoney"}, {"oneYearAmount", "finalYearlyPriceAfterUseEmoney"},
                {"biYearlySubscriptionAmount", "finalBiYearlyPriceAfterUseEmoney"}};
        for (String[] plan : plans) {
            double price = bundle.get(plan[0]).getAsDouble();
            d.addProperty(plan[0], price);
            d.addProperty(plan[1], money(Math.max(0, price - wallet)));
        }
        for (String key : new String[]{"oneMonthShowingAmount", "oneYearShowingAmount", "biYearlySubscriptionShowingAmount"})
            d.addProperty(key, bundle.get(key).getAsDouble());
        d.addProperty("monthlyDisabled", 0);
        d.addProperty("yearlyDisabled", 0);
        d.addProperty("biyearlyDisabled", 0);
        d.addProperty("monthlyOffer", savings(bundle, "oneMonthAmount", "oneMonthShowingAmount"));
        d.addProperty("yearlyOffer", savings(bundle, "oneYearAmount", "oneYearShowingAmount"));
        d.addProperty("monthlySTypeMessage", "monthly");
        d.addProperty("yearlySTypeMessage", "1 Year");
        d.addProperty("biyearlySTypeMessage", "2 Years");
        d.addProperty("monthlyMessage", "Billed monthly");
        d.addProperty("yearlyMessage", "Most popular");
        d.addProperty("biyearlyMessage", "Best value");
        d.addProperty("biyearlyMessageLine2", "Valid for 2 years");
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        d.addProperty("monthlyEndDate", format.format(plus(Calendar.MONTH, 1)));
        d.addProperty("yearlyEndDate", format.format(plus(Calendar.YEAR, 1)));
        d.addProperty("biYearlyEndDate", format.format(plus(Calendar.YEAR, 2)));
        if (subscription != null) {
            try {
                d.addProperty("subscriptionEndDate", format.format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(subscription.get("endDate").getAsString())));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        d.addProperty("totalEmoney", String.valueOf((int) wallet));
        d.addProperty("showCurrencySymbol", "\u20b9");
        d.addProperty("showCurrencyType", "inr");
        d.addProperty("isShowTimer", subscription == null);
        d.addProperty("remainingSeconds", offerSeconds(user));
        d.addProperty("joinedInLastOneHour", joinedLastHour(data));
        d.addProperty("contactNumber", settings.get("contactNumber").getAsString());
        d.addProperty("whatsAppNumber", settings.get("whatsAppNumber").getAsString());
        d.addProperty("inviteAmount", settings.get("inviteAmount").getAsString());
        d.addProperty("referralCode", referralCode(data, userId));
        d.add("whatYouGet", data.getAsJsonArray("whatYouGet"));
        d.add("bundleFAQList", data.getAsJsonArray("bundleFAQ"));
        d.add("bundleCourses", courses(data, bundle));
        d.add("catCourseElasticList", courses(data, bundle));
        JsonArray packages = new JsonArray();
        if (courseId != null && !courseId.equals("0")) {
            for (JsonElement e : data.getAsJsonArray("bundles")) {
                JsonObject other = e.getAsJsonObject();
                if (other.getAsJsonArray("courseIds").contains(new com.google.gson.JsonPrimitive(courseId))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("bundleId", other.get("bundleId").getAsInt());
                    p.addProperty("bundleTitle", other.get("bundleTitle").getAsString());
                    p.addProperty("bundleImage", other.get("bundleIconPath").getAsString());
                    packages.add(p);
                }
            }
        }
        d.add("bundleList", packages);
        return d;
    }

    /** The plan for a bundle id, else for the exam of a category or of a course. */
    private static JsonObject findBundle(JsonObject data, String bundleId, String catId, String courseId) throws ReplacementServer.ApiException {
        JsonArray bundles = data.getAsJsonArray("bundles");
        if (bundleId != null && !bundleId.equals("0") && !bundleId.isEmpty()) {
            JsonObject bundle = find(bundles, "bundleId", bundleId);
            if (bundle != null)
                return bundle;
        }
        if ((catId == null || catId.equals("0") || catId.isEmpty()) && courseId != null) {
            JsonObject course = find(data.getAsJsonArray("courses"), "courseId", courseId);
            if (course != null)
                catId = course.get("catId").getAsString();
        }
        // A sub-category leads up to its exam (parentId "0").
        for (int depth = 0; catId != null && depth < 5; depth++) {
            JsonObject bundle = find(bundles, "catId", catId);
            if (bundle != null)
                return bundle;
            JsonObject category = find(data.getAsJsonArray("categories"), "id", catId);
            catId = category == null ? null : category.get("parentId").getAsString();
        }
        throw new ReplacementServer.ApiException(404, "There is no plan for this category yet.");
    }

    private static JsonObject newOrder(ReplacementServer server, JsonObject data, JsonObject settings, int userId, Map<String, String> params, String gateway)
            throws ReplacementServer.ApiException {
        JsonObject bundle = findBundle(data, params.get("bundleid"), params.get("CatId"), params.get("CourseId"));
        int plan = plan(params.get("PurchasedType"));
        String priceKey = plan == 1 ? "oneMonthAmount" : plan == 2 ? "oneYearAmount" : "biYearlySubscriptionAmount";
        double price = bundle.get(priceKey).getAsDouble();
        String code = params.get("ReferralCode");
        if (code != null && !code.isEmpty())
            price = Math.max(0, price - discountFor(data, settings, userId, code));
        price = Math.max(0, price - wallet(data, userId));
        if (price <= 0)
            throw new ReplacementServer.ApiException(400, "Nothing to pay for this plan.");
        JsonObject order = new JsonObject();
        order.addProperty("txnid", gateway.toUpperCase(Locale.ROOT) + System.nanoTime());
        order.addProperty("userId", userId);
        order.addProperty("bundleId", bundle.get("bundleId").getAsInt());
        order.addProperty("bundleTitle", bundle.get("bundleTitle").getAsString());
        order.addProperty("purchasedType", plan);
        order.addProperty("amount", money(price));
        order.addProperty("gateway", gateway);
        order.addProperty("status", "pending");
        String giftEmail = params.get("GiftEmail");
        if (giftEmail != null && !giftEmail.isEmpty() && !giftEmail.equals("null")) {
            order.addProperty("giftName", params.getOrDefault("GiftName", ""));
            order.addProperty("giftEmail", giftEmail);
            order.addProperty("giftPhone", params.getOrDefault("GiftPhn", ""));
        }
        data.getAsJsonArray("orders").add(order);
        return order;
    }

    /** Records the gateway's answer; a paid order subscribes the buyer or, for a gift, makes a gift code. */
    private static void settle(JsonObject data, JsonObject order, boolean paid) {
        if (!"pending".equals(order.get("status").getAsString()))
            return;
        order.addProperty("status", paid ? "paid" : "failed");
        order.addProperty("paidAt", System.currentTimeMillis());
        if (!paid)
            return;
        int months = order.get("purchasedType").getAsInt() == 1 ? 1 : order.get("purchasedType").getAsInt() == 2 ? 12 : 24;
        JsonObject bundle = find(data.getAsJsonArray("bundles"), "bundleId", order.get("bundleId").getAsString());
        if (order.has("giftEmail")) {
            String code = "GIFT-" + UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.ROOT);
            JsonObject gift = new JsonObject();
            gift.addProperty("code", code);
            gift.addProperty("bundleId", order.get("bundleId").getAsInt());
            gift.addProperty("months", months);
            gift.addProperty("usedBy", 0);
            data.getAsJsonArray("giftCodes").add(gift);
            order.addProperty("giftCode", code);
        } else {
            subscribe(data, user(data, order.get("userId").getAsInt()), bundle, months);
        }
    }

    private static void subscribe(JsonObject data, JsonObject user, JsonObject bundle, int months) {
        Calendar end = Calendar.getInstance();
        JsonObject current = subscription(data, user.get("userId").getAsInt(), bundle.get("bundleId").getAsInt());
        if (current == null) {
            current = new JsonObject();
            current.addProperty("userId", user.get("userId").getAsInt());
            current.addProperty("bundleId", bundle.get("bundleId").getAsInt());
            data.getAsJsonArray("subscriptions").add(current);
        } else {
            try {
                Date old = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(current.get("endDate").getAsString());
                if (old.after(end.getTime()))
                    end.setTime(old);
            } catch (java.text.ParseException ignored) {
            }
        }
        end.add(Calendar.MONTH, months);
        current.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime()));
        user.addProperty("isSubscribed", true);
        user.addProperty("isAdDisabled", true);
        JsonArray active = user.has("activeSubscriptions") ? user.getAsJsonArray("activeSubscriptions") : new JsonArray();
        for (JsonElement id : bundle.getAsJsonArray("courseIds")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("courseId", Integer.parseInt(id.getAsString()));
            if (!active.contains(entry))
                active.add(entry);
        }
        user.add("activeSubscriptions", active);
    }

    private static JsonObject subscription(JsonObject data, int userId, int bundleId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userId").getAsInt() == userId && s.get("bundleId").getAsInt() == bundleId && s.get("endDate").getAsString().compareTo(today) >= 0)
                return s;
        }
        return null;
    }

    /** A coupon's discount, or the invite amount for another user's referral code; 0 when the code is unknown. */
    private static double discountFor(JsonObject data, JsonObject settings, int userId, String code) {
        JsonObject coupon = find(data.getAsJsonArray("coupons"), "couponCode", code);
        if (coupon != null)
            return coupon.get("fixedDiscountAmount").getAsDouble();
        JsonObject referral = find(data.getAsJsonArray("referralCodes"), "code", code);
        if (referral != null && referral.get("userId").getAsInt() != userId)
            return settings.get("inviteAmount").getAsDouble();
        return 0;
    }

    private static String referralCode(JsonObject data, int userId) {
        for (JsonElement e : data.getAsJsonArray("referralCodes"))
            if (e.getAsJsonObject().get("userId").getAsInt() == userId)
                return e.getAsJsonObject().get("code").getAsString();
        JsonObject code = new JsonObject();
        code.addProperty("userId", userId);
        // The same code that the Learn tab shows as the user's own (first name and id).
        JsonObject user = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
        code.addProperty("code", user.get("name").getAsString().split(" ")[0].toUpperCase(Locale.ROOT) + userId);
        data.getAsJsonArray("referralCodes").add(code);
        return code.get("code").getAsString();
    }

    private static double wallet(JsonObject data, int userId) {
        for (JsonElement e : data.getAsJsonArray("wallets"))
            if (e.getAsJsonObject().get("userId").getAsInt() == userId)
                return e.getAsJsonObject().get("amount").getAsDouble();
        return 0;
    }

    /** The 48-hour offer runs from the user's first visit of the page. */
    private static int offerSeconds(JsonObject user) {
        long now = System.currentTimeMillis();
        if (!user.has("offerStartedAt"))
            user.addProperty("offerStartedAt", now);
        long elapsed = (now - user.get("offerStartedAt").getAsLong()) / 1000;
        return (int) Math.max(0, 172800 - elapsed);
    }

    private static int joinedLastHour(JsonObject data) {
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if ("paid".equals(order.get("status").getAsString()) && order.get("paidAt").getAsLong() >= hourAgo)
                count++;
        }
        return count;
    }

    private static JsonArray courses(JsonObject data, JsonObject bundle) {
        JsonArray list = new JsonArray();
        for (JsonElement id : bundle.getAsJsonArray("courseIds")) {
            JsonObject course = find(data.getAsJsonArray("courses"), "courseId", id.getAsString());
            if (course == null)
                continue;
            JsonObject c = new JsonObject();
            c.addProperty("courseId", course.get("courseId").getAsString());
            c.addProperty("title", course.get("title").getAsString());
            c.addProperty("image", course.get("image").getAsString());
            c.addProperty("catId", course.get("catId").getAsString());
            c.addProperty("bundleId", course.get("bundleId").getAsInt());
            int docs = 0, videos = 0, tests = 0;
            for (JsonElement e : data.getAsJsonArray("contents")) {
                JsonObject content = e.getAsJsonObject();
                if (!id.getAsString().equals(String.valueOf(content.get("courseId")).replace("\"", "")))
                    continue;
                String type = content.has("type") ? content.get("type").getAsString() : "";
                if (type.toLowerCase(Locale.ROOT).startsWith("vid")) videos++;
                else docs++;
            }
            for (JsonElement e : data.getAsJsonArray("tests"))
                if (id.getAsString().equals(String.valueOf(e.getAsJsonObject().get("courseId")).replace("\"", "")))
                    tests++;
            c.addProperty("docCount", docs);
            c.addProperty("vidCount", videos);
            c.addProperty("quizCount", tests);
            list.add(c);
        }
        return list;
    }

    private static String category(JsonObject data, String catId) {
        JsonObject category = find(data.getAsJsonArray("categories"), "id", catId);
        return category == null ? "" : category.get("title").getAsString();
    }

    private static JsonObject ownOrder(JsonObject data, int userId, String txnid) throws ReplacementServer.ApiException {
        JsonObject order = find(data.getAsJsonArray("orders"), "txnid", txnid);
        if (order == null || order.get("userId").getAsInt() != userId)
            throw new ReplacementServer.ApiException(404, "No such transaction.");
        return order;
    }

    private static int plan(String purchasedType) throws ReplacementServer.ApiException {
        if ("1".equals(purchasedType) || "2".equals(purchasedType) || "4".equals(purchasedType))
            return Integer.parseInt(purchasedType);
        throw new ReplacementServer.ApiException(400, "Please select a plan.");
    }

    private static boolean sameAmount(JsonObject order, String amount) {
        try {
            return Math.abs(Double.parseDouble(amount) - order.get("amount").getAsDouble()) < 0.005;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String savings(JsonObject bundle, String price, String listPrice) {
        double list = bundle.get(listPrice).getAsDouble();
        return "Save \u20b9" + money(list - bundle.get(price).getAsDouble());
    }

    private static Date plus(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return c.getTime();
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    private static JsonObject user(JsonObject data, int userId) {
        return find(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value == null)
            return null;
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equalsIgnoreCase(value))
                return object;
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }
}
