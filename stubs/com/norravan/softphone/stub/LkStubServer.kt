// A stand-in for the operator's LK API, for tries and tests: a small HTTP server seeded from
// stubs/lk-stub-data.json, keeping its state in memory and computing every answer from the request
// and that state. Billing is not rebuilt: a payment link opens a page showing the unpaid invoice.
// Not part of the program.
package com.norravan.softphone.stub

import com.norravan.softphone.core.model.account.Account
import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.BuildInfo
import com.norravan.softphone.core.model.lk.CallDetail
import com.norravan.softphone.core.model.lk.City
import com.norravan.softphone.core.model.lk.DetailedBalanceOverview
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.DirectionStat
import com.norravan.softphone.core.model.lk.InternetDetail
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.LoginTypeCheck
import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.MainServiceNumbers
import com.norravan.softphone.core.model.lk.PackageKind
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceNumberCategory
import com.norravan.softphone.core.model.lk.ServiceOption
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.core.model.lk.ServiceSetupPackages
import com.norravan.softphone.core.model.lk.SmsDetail
import com.norravan.softphone.core.model.lk.TariffCandidate
import com.norravan.softphone.core.model.lk.UsagePackage
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.model.lk.VerificationChannel
import com.norravan.softphone.core.repository.LkSettings
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalDate
import java.util.UUID
import javax.imageio.ImageIO

private const val TELEPHONY = 2
private const val DEFAULT_PORT = 8787
private val PAYMENT_AMOUNTS = 10..15000

/** Starts the stand-in on `lk.stub.port` / `LK_STUB_PORT` (8787), seeded from `lk.stub.data` / `LK_STUB_DATA`. */
fun main() {
    val port = LkSettings.read("lk.stub.port", "LK_STUB_PORT")?.toInt() ?: DEFAULT_PORT
    val data = Path.of(LkSettings.read("lk.stub.data", "LK_STUB_DATA") ?: "stubs/lk-stub-data.json")
    val server = LkStubServer(LkStubServer.load(data), port).start()
    println("LK API stand-in: http://127.0.0.1:${server.port} (data $data)")
}

private class StubError(val status: Int, message: String) : RuntimeException(message)

private fun fail(status: Int, message: String): Nothing = throw StubError(status, message)

private class Answer(val bytes: ByteArray, val type: String = "application/json; charset=utf-8")

private class Request(val method: String, val path: List<String>, val query: Map<String, String>, val body: String) {
    /** The `*` parts of [pattern] ("GET accounts/x/numbers"), or null when the request isn't it. */
    fun at(pattern: String): List<String>? {
        val (method, route) = pattern.split(' ')
        val parts = route.split('/')
        if (method != this.method || parts.size != path.size) return null
        return parts.indices.mapNotNull { i ->
            when (parts[i]) {
                "*" -> path[i]
                path[i] -> null
                else -> return null
            }
        }
    }
}

private class Invoice(val id: Int, val accountId: Int, val amount: Int, val method: String)

class LkStubServer(private val data: StubData, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    private val today = LocalDate.now()
    private val services = data.accounts.flatMap { it.services }.associateBy { it.id }.toMutableMap()
    private val accountOfService = data.accounts.flatMap { a -> a.services.map { it.id to a.account.accountId } }.toMap()
    private val tokens = mutableSetOf<String>()
    private val invoices = mutableListOf<Invoice>()

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val (status, answer) = try {
            200 to route(exchange)
        } catch (error: StubError) {
            error.status to ok(buildJsonObject { put("message", error.message) })
        } catch (error: Exception) {
            400 to ok(buildJsonObject { put("message", "Неверный запрос: ${error.message}") })
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(status, answer.bytes.size.toLong())
        exchange.responseBody.write(answer.bytes)
    }

    private inline fun <reified T> ok(value: T) = Answer(json.encodeToString(value).toByteArray())

    private fun route(exchange: HttpExchange): Answer {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8)
        }
        val request = Request(
            exchange.requestMethod,
            uri.path.trim('/').split('/'),
            query,
            exchange.requestBody.readBytes().decodeToString(),
        )
        open(request)?.let { return it }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token !in tokens) fail(401, "Войдите в личный кабинет заново")
        return data(request)
    }

    /** The calls that need no token. */
    private fun open(request: Request): Answer? {
        request.at("POST app/status")?.let {
            val version = version(json.decodeFromString<BuildInfo>(request.body).version)
            val status = when {
                data.blockedVersions.any { version(it) == version } -> AppStatus.BLOCKED
                version < version(data.minVersion) -> AppStatus.NEED_UPDATE
                version < version(data.latestVersion) -> AppStatus.UPDATE_AVAILABLE
                else -> AppStatus.OK
            }
            return ok(buildJsonObject { put("status", status.name) })
        }
        request.at("POST auth/login-type")?.let {
            val login = knownLogin(request.field("login"))
            val type = if ('@' in login) LoginType.EMAIL else LoginType.PHONE
            return ok(LoginTypeCheck(type, AuthMethod.PASSWORD))
        }
        request.at("POST auth/login")?.let {
            val login = json.decodeFromString<LoginRequest>(request.body)
            if (!sameLogin(login.login) || login.credential != data.user.password) fail(401, "Неверный логин или пароль")
            val code = login.twoFactorCode
                ?: return ok(buildJsonObject { put("channels", json.encodeToJsonElement(listOf(VerificationChannel.SMS))) })
            if (code != data.user.code) fail(401, "Неверный код подтверждения")
            val token = UUID.randomUUID().toString().also(tokens::add)
            val account = data.accounts.first().account
            return ok(buildJsonObject {
                put("session", json.encodeToJsonElement(UserSession(data.user.userName, token, account.accountId, account.contractId)))
            })
        }
        request.at("POST auth/code")?.let {
            knownLogin(request.field("login"))
            return ok(buildJsonObject { put("sent", true) })
        }
        request.at("POST auth/password-reset")?.let {
            knownLogin(request.field("login"))
            return ok(buildJsonObject { put("sent", true) })
        }
        request.at("GET pay/*")?.let { (id) ->
            val invoice = invoices.getOrNull((id.toIntOrNull() ?: 0) - 1) ?: fail(404, "Счёт не найден")
            return Answer(invoicePage(invoice).toByteArray(), "text/html; charset=utf-8")
        }
        return null
    }

    /** The calls of a signed-in user. */
    private fun data(request: Request): Answer {
        request.at("GET auth/session")?.let { return ok(buildJsonObject { put("valid", true) }) }
        request.at("GET accounts")?.let { return ok(data.accounts.map { it.account }) }
        request.at("GET accounts/*")?.let { (id) -> return ok(account(id).account) }
        request.at("GET accounts/*/numbers")?.let { (id) -> return ok(numbers(account(id).account.accountId)) }
        request.at("GET accounts/*/products")?.let { (id) -> return ok(products(account(id).account.accountId)) }
        request.at("GET accounts/*/spending")?.let { (id) -> return ok(spending(account(id))) }
        request.at("GET accounts/*/records")?.let { (id) ->
            val type = request.query["serviceTypeId"]?.toIntOrNull() ?: fail(400, "Не указан тип услуги")
            return ok(servicesOf(account(id).account.accountId).filter { it.serviceTypeId == type })
        }
        request.at("GET user")?.let { return ok(data.user.profile) }
        request.at("GET profile/avatar")?.let { return Answer(avatar(), "image/png") }
        request.at("GET details")?.let { return ok(details(request)) }
        request.at("GET details/directions")?.let {
            val calls = details(request).calls
            return ok(calls.groupBy { it.direction }.map { (direction, rows) -> DirectionStat(direction, rows.sumOf { it.cost }) })
        }
        request.at("GET roaming/countries")?.let { return ok(data.countries) }
        request.at("GET roaming/prices")?.let {
            val (from, to) = listOf("from", "to").map { name ->
                val id = request.query[name]?.toIntOrNull()
                data.countries.firstOrNull { it.id == id }?.id ?: fail(404, "Страна не найдена")
            }
            return ok(data.roamingPrices.filter { it.from == from && it.to == to }.flatMap { it.prices })
        }
        request.at("GET billing/methods")?.let { return ok(data.paymentMethods) }
        request.at("POST billing/payment-link")?.let { return ok(buildJsonObject { put("url", paymentLink(request)) }) }
        request.at("GET services/*/packages")?.let { (id) ->
            val taken = service(id).allPackages().map { it.id }
            return ok(ServiceSetupPackages(data.packages.filter { it.id !in taken }.map { PriceListItem(it.id, it.name, it.price) }))
        }
        request.at("POST services/*/packages/*/*")?.let { (id, packageId, action) ->
            changePackage(service(id), packageId.toIntOrNull(), action)
            return ok(JsonObject(emptyMap()))
        }
        request.at("GET services/*/tariffs")?.let { (id) -> return ok(tariffsFor(service(id)).map { TariffCandidate(it.tariffPeriodId, it.name, it.price) }) }
        request.at("POST services/*/tariff")?.let { (id) ->
            val service = service(id)
            val tariff = tariffsFor(service).firstOrNull { it.tariffPeriodId == request.field("tariffPeriodId").toIntOrNull() }
                ?: fail(404, "Тариф не найден")
            services[service.id] = service.copy(
                tariffName = tariff.name,
                tariffPrice = tariff.price,
                tariffPeriodKey = tariff.periodKey,
                tariffConnectedDate = today.toString(),
            )
            return ok(JsonObject(emptyMap()))
        }
        request.at("POST services/*/options/*/quote")?.let { (id, optionId) ->
            val value = request.field("value").toInt()
            val option = option(service(id), optionId, value)
            return ok(buildJsonObject { put("price", (value - option.currentValue).coerceAtLeast(0) * option.pricePerStep) })
        }
        request.at("POST services/*/options/*")?.let { (id, optionId) ->
            val service = service(id)
            val value = request.field("value").toInt()
            val option = option(service, optionId, value)
            services[service.id] = service.copy(options = service.options.map { if (it == option) it.copy(currentValue = value) else it })
            return ok(JsonObject(emptyMap()))
        }
        request.at("GET price-lists/*")?.let { (id) ->
            val key = request.query["type"]?.let { "$id:$it" } ?: id
            return ok(data.priceLists[key] ?: fail(404, "Прайс-лист не найден"))
        }
        request.at("GET client/context")?.let {
            return ok(buildJsonObject {
                put("unrestricted", data.unrestricted)
                putJsonArray("capabilities") { data.capabilities.forEach { add(json.encodeToJsonElement(it)) } }
                data.notice?.let { put("notice", it.name) }
            })
        }
        request.at("GET softphone/dnd")?.let { return ok(buildJsonObject { put("on", data.dndOn) }) }
        request.at("GET softphone/account")?.let {
            val account = data.accounts.first().account
            return ok(Account(account.accountId.toString(), account.contractId.toString()))
        }
        request.at("GET softphone/user-contragent")?.let { return ok(data.user.contragent) }
        fail(404, "Нет такого метода: ${request.method} /${request.path.joinToString("/")}")
    }

    private fun Request.field(name: String): String =
        json.parseToJsonElement(body).jsonObject[name]?.jsonPrimitive?.content ?: fail(400, "Не указано поле $name")

    private fun sameLogin(login: String) = login.trim().equals(data.user.login, ignoreCase = true)

    private fun knownLogin(login: String) = login.takeIf(::sameLogin) ?: fail(404, "Пользователь с таким логином не найден")

    private fun version(text: String) = text.split('.').map { it.toIntOrNull() ?: 0 }.let { it + List(3) { 0 } }.take(3)
        .fold(0L) { acc, part -> acc * 10_000 + part }

    private fun account(id: String) = data.accounts.firstOrNull { it.account.accountId.toString() == id }
        ?: fail(404, "Лицевой счёт не найден")

    private fun servicesOf(accountId: Int) = services.values.filter { accountOfService[it.id] == accountId }.sortedBy { it.id }

    private fun service(id: String) = services[id.toIntOrNull()] ?: fail(404, "Услуга не найдена")

    private fun numbers(accountId: Int): MainServiceNumbers {
        val records = servicesOf(accountId).filter { it.serviceTypeId == TELEPHONY }
        val categories = records.groupBy { it.ndcTypeId }.map { (ndcTypeId, group) ->
            ServiceNumberCategory(
                ndcTypeId = ndcTypeId,
                count = group.size,
                cities = group.mapNotNull { it.regionName }.distinct().map(::City),
                numbers = group.map { it.didFormatted.ifBlank { it.phone } },
                currency = group.first().currency,
            )
        }
        return MainServiceNumbers(records, categories)
    }

    private fun products(accountId: Int) = servicesOf(accountId).filter { it.serviceTypeId != TELEPHONY }
        .groupBy { it.serviceTypeId }
        .map { (type, group) ->
            ServiceProductCategory(
                serviceTypeId = type,
                name = data.productNames[type],
                count = group.size,
                badges = emptyList(),
                price = group.sumOf { it.tariffPrice },
                currency = group.first().currency,
                periodKey = group.first().tariffPeriodKey,
                tariffName = group.singleOrNull()?.tariffName,
                activateDate = group.singleOrNull()?.tariffConnectedDate,
            )
        }

    /** Use of [numbers] dated from [from] to [to], ISO dates, both inclusive. */
    private fun usage(numbers: Collection<String>, from: String, to: String) = data.usage.filter { use ->
        use.number in numbers && today.minusDays(use.daysAgo.toLong()).toString().let { it >= from && it <= to }
    }

    private fun spending(account: StubAccount): DetailedBalanceOverview {
        val services = servicesOf(account.account.accountId)
        val used = usage(services.map { it.phone }, today.withDayOfMonth(1).toString(), today.toString())
        fun cost(kind: DetailsSegment) = used.filter { it.kind == kind }.sumOf { it.cost }
        return DetailedBalanceOverview(
            refill = account.refill,
            bonus = account.bonus,
            subscriptionFee = services.filter { !it.isDeactivated && it.tariffPeriodKey == "month" }.sumOf { it.tariffPrice },
            calls = cost(DetailsSegment.CALLS),
            internet = cost(DetailsSegment.INTERNET),
            sms = cost(DetailsSegment.SMS),
            other = account.other,
            currentDay = account.account.balance.toDouble(),
        )
    }

    private fun details(request: Request): DetailsSnapshot {
        val number = request.query["number"]?.filter(Char::isDigit).orEmpty()
        if (number.isEmpty() || services.values.none { it.phone == number }) fail(404, "Номер не найден")
        val from = request.query["from"] ?: fail(400, "Не указано начало периода")
        val to = request.query["to"] ?: fail(400, "Не указан конец периода")
        val used = usage(listOf(number), from, to).sortedWith(compareBy({ it.daysAgo }, { it.time }))
        fun StubUse.dateTime() = "${today.minusDays(daysAgo.toLong())} $time"
        return DetailsSnapshot(
            calls = used.filter { it.kind == DetailsSegment.CALLS }.map {
                val outgoing = !it.direction.startsWith("Вх")
                CallDetail(
                    dateTime = it.dateTime(),
                    direction = it.direction,
                    from = if (outgoing) number else it.peer,
                    to = if (outgoing) it.peer else number,
                    billedTime = "%d:%02d".format(it.seconds / 60, it.seconds % 60),
                    cost = it.cost,
                )
            },
            sms = used.filter { it.kind == DetailsSegment.SMS }.map { SmsDetail(it.dateTime(), number, it.peer, it.count, it.cost) },
            internet = used.filter { it.kind == DetailsSegment.INTERNET }.map { InternetDetail(it.dateTime(), it.mb, it.cost) },
        )
    }

    private fun ServiceNumber.allPackages() = callPackages + smsPackages + internetPackages

    private fun changePackage(service: ServiceNumber, packageId: Int?, action: String) {
        val packages = service.allPackages()
        val changed = when (action) {
            "connect" -> {
                if (packages.any { it.id == packageId }) fail(409, "Пакет уже подключён")
                val offer = data.packages.firstOrNull { it.id == packageId } ?: fail(404, "Пакет не найден")
                packages + UsagePackage(offer.name, offer.kind, offer.amount, 0, offer.unit, offer.id)
            }
            "disconnect", "restore" -> {
                val disconnect = action == "disconnect"
                val target = packages.firstOrNull { it.id == packageId } ?: fail(404, "Пакет не найден")
                if (target.isDisconnected == disconnect) fail(409, if (disconnect) "Пакет уже отключён" else "Пакет не отключён")
                packages.map { if (it == target) it.copy(isDisconnected = disconnect) else it }
            }
            else -> fail(404, "Нет такого действия с пакетом: $action")
        }
        services[service.id] = service.copy(
            callPackages = changed.filter { it.kind == PackageKind.CALL },
            smsPackages = changed.filter { it.kind == PackageKind.SMS },
            internetPackages = changed.filter { it.kind == PackageKind.INTERNET },
        )
    }

    private fun tariffsFor(service: ServiceNumber) = data.tariffs.filter {
        it.serviceTypeId == service.serviceTypeId && (it.ndcTypeId == null || it.ndcTypeId == service.ndcTypeId) &&
            it.name != service.tariffName
    }

    private fun option(service: ServiceNumber, optionId: String, value: Int): ServiceOption {
        val option = service.options.firstOrNull { it.id.toString() == optionId } ?: fail(404, "Опция не найдена")
        if (!option.isEditable) fail(403, "Опцию «${option.name}» нельзя изменить")
        if (value !in option.minValue..option.maxValue) {
            fail(400, "Значение опции «${option.name}» должно быть от ${option.minValue} до ${option.maxValue}")
        }
        return option
    }

    private fun paymentLink(request: Request): String {
        val accountId = request.field("accountId")
        val amount = request.field("amount").toIntOrNull() ?: fail(400, "Не указана сумма")
        if (amount !in PAYMENT_AMOUNTS) {
            fail(400, "Сумма пополнения должна быть от ${PAYMENT_AMOUNTS.first} до ${PAYMENT_AMOUNTS.last} ₽")
        }
        val method = data.paymentMethods.firstOrNull { it.id.toString() == request.field("methodId") }
            ?: fail(404, "Способ оплаты не найден")
        val invoice = Invoice(invoices.size + 1, account(accountId).account.accountId, amount, method.name)
        invoices += invoice
        return "http://127.0.0.1:$port/pay/${invoice.id}"
    }

    private fun invoicePage(invoice: Invoice) = """
        <!DOCTYPE html>
        <html lang="ru"><head><meta charset="utf-8"><title>Счёт №${invoice.id}</title></head>
        <body>
        <h1>Счёт №${invoice.id}</h1>
        <p>Лицевой счёт: ${invoice.accountId}</p>
        <p>Сумма: ${invoice.amount} ₽</p>
        <p>Способ оплаты: ${invoice.method}</p>
        <p>Статус: не оплачен</p>
        <p>Это страница заглушки LK API: оплата здесь не проводится.</p>
        </body></html>
    """.trimIndent()

    private fun avatar(): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0x2A7BA7)
            fillRect(0, 0, 64, 64)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        fun load(path: Path): StubData = Json { ignoreUnknownKeys = true; explicitNulls = false }
            .decodeFromString(Files.readString(path))
    }
}
