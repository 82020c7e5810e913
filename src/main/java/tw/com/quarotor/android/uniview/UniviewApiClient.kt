/*
 * Wraps a Uniview device's HTTP API in suspend functions that each return a parsed response
 * object. The constructor builds, in order, an OkHttp client that answers Digest challenges with
 * the given account and password, a Gson-backed Retrofit instance for that host, and the
 * UniviewApiInterface proxy. Each suspend call runs on Dispatchers.IO and returns the body of a
 * 2xx response. On any other status it parses the error body into the same type. A statusCode of
 * 50801 becomes UniviewAuthErrorException; any other error is handed back as the parsed object.
 */
package tw.com.quarotor.android.uniview

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tw.com.quarotor.android.uniview.api.UniviewApiInterface
import tw.com.quarotor.android.uniview.data.request.PTZCommandInfo
import tw.com.quarotor.android.uniview.data.response.ChannelDetailInfos
import tw.com.quarotor.android.uniview.data.response.ChannelInfos
import tw.com.quarotor.android.uniview.data.response.LiveStreamURL
import tw.com.quarotor.android.uniview.data.response.MediaAudioInput
import tw.com.quarotor.android.uniview.data.response.MediaTalk
import tw.com.quarotor.android.uniview.data.response.PTZCapabilities
import tw.com.quarotor.android.uniview.data.response.PTZCtrl
import tw.com.quarotor.android.uniview.data.response.PTZPresets
import tw.com.quarotor.android.uniview.data.response.RecordInfoList
import tw.com.quarotor.android.uniview.data.response.RecordURL
import tw.com.quarotor.android.uniview.data.response.SystemDeviceInfo
import tw.com.quarotor.android.uniview.data.response.VideoStreamsDetailInfos

/**
 * Uniview API Client
 * 統一處理 Retrofit 建立與 Digest 驗證
 * 提供簡化的 API 呼叫方法
 */
class UniviewApiClient(
    ip: String,
    webPort: Int,
    account: String,
    password: String,
    private val isEnableLog: Boolean = false
) {
    /**
     * All three are set once in init and never replaced. Retrofit is kept as well as api because
     * every error branch reuses its Gson converter to parse error bodies.
     */
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    private val api: UniviewApiInterface

    /**
     * The order is required: Retrofit needs the finished client, and the api proxy needs Retrofit.
     * isEnableLog is a constructor property, so it is already set when createOkHttpClient reads it
     * here.
     */
    init {
        okHttpClient = createOkHttpClient(account, password)
        retrofit = createRetrofit(okHttpClient, ip, webPort)
        api = retrofit.create(UniviewApiInterface::class.java)
    }


    /**
     * The DigestAuthenticator answers a 401 challenge using the stored credentials. The same
     * authCache map goes to both the caching decorator, which stores the accepted authenticator
     * per host, and AuthenticationCacheInterceptor, which reads that map to add the Authorization
     * header before later requests are sent.
     */
    private fun createOkHttpClient(account: String, password: String): OkHttpClient {
        val digestAuthenticator = DigestAuthenticator(Credentials(account, password))
        // A concurrent map, because OkHttp can run the authenticator and interceptors for several
        // calls on different threads at once.
        val authCache = ConcurrentHashMap<String, CachingAuthenticator>()

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Logging goes to full bodies only when isEnableLog is set; otherwise nothing is logged.
            level = if (isEnableLog) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

        // Interceptors run in the order they are added, so the logging interceptor sees requests
        // after the auth-cache interceptor has added its header. With zero idle connections and a
        // one-nanosecond keep-alive, connections are not kept for reuse, so each request opens a
        // new one. A device that does not connect or reply within 30 seconds makes the call throw.
        return OkHttpClient.Builder()
            .authenticator(CachingAuthenticatorDecorator(digestAuthenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectionPool(
                ConnectionPool(
                    maxIdleConnections = 0,          // 不保留閒置連線
                    keepAliveDuration = 1,           // 1 納秒
                    timeUnit = TimeUnit.NANOSECONDS
                )
            )
            .build()
    }

    /**
     * The base URL is plain HTTP built as host:port. The ip must be usable as the host part of a
     * URL; if the result does not parse, baseUrl throws IllegalArgumentException when the client
     * is constructed. Gson converts both request bodies and the error bodies read below.
     */
    private fun createRetrofit(client: OkHttpClient, ip: String, webPort: Int): Retrofit {
        return Retrofit.Builder()
            .baseUrl("http://$ip:$webPort")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 取得Interface
     */
    inline fun <reified T> createLAPI(retrofit: Retrofit) : T = retrofit.create(T::class.java)    // 查詢 ChannelDetailInfos

    /**
     * Serves as the model for every method below. Retrofit's suspend call returns a Response and
     * does not throw on a non-2xx status. withContext(Dispatchers.IO) moves the work off the
     * caller's dispatcher and hands back the result of the if/else expression.
     */
    suspend fun getChannelDetailInfos(): ChannelDetailInfos = withContext(Dispatchers.IO) {        // 使用 Retrofit 內建的 Suspend 支援
        val response = api.getChannelDetailInfosSuspend()

        // isSuccessful covers status codes 200 to 299 only; a 401 that the Digest authenticator
        // could not resolve, for example, goes to the else branch.
        if (response.isSuccessful) {
            response.body()!!
        } else {
            // The error body is parsed with Retrofit's own converter for this class. An empty
            // annotation array is passed because no annotations apply. The result has the same
            // shape as a success body, so callers get one type either way.
            val resData = retrofit.responseBodyConverter<ChannelDetailInfos>(
                ChannelDetailInfos::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())

            // Only statusCode 50801 is turned into an exception. Any other device error is
            // returned as data, so callers must check response.statusCode themselves and not
            // assume success.
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 ChannelInfos
    suspend fun getChannelInfos(): ChannelInfos = withContext(Dispatchers.IO) {
        // Takes no parameters; success and error handling match getChannelDetailInfos.
        val response = api.getChannelInfosSuspend()

        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<ChannelInfos>(
                ChannelInfos::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 LiveStreamURL (Live RTSP URL)
    suspend fun getLiveStreamURL(channelId: Int, streamId: Int): LiveStreamURL = withContext(Dispatchers.IO) {
        // channelId and streamId are passed through to the interface unchanged. This client does
        // not check them.
        val response = api.getLiveStreamURLSuspend(channelId, streamId)

        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<LiveStreamURL>(
                LiveStreamURL::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 MediaAudioInput
    suspend fun getMediaAudioInput(channelId: Int): MediaAudioInput = withContext(Dispatchers.IO) {
        // Scoped to one channel; errors are handled as in getChannelDetailInfos.
        val response = api.getMediaAudioInputSuspend(channelId)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<MediaAudioInput>(
                MediaAudioInput::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 MediaTalk(Talk Back 雙向語音)
    suspend fun getMediaTalkURL(channelId: Int): MediaTalk = withContext(Dispatchers.IO) {
        // Same flow as the methods above; only the interface call and the result type differ.
        val response = api.getMediaTalkURLSuspend(channelId)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<MediaTalk>(
                MediaTalk::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 PTZCapabilities
    suspend fun getPTZCapabilities(channelId: Int): PTZCapabilities = withContext(Dispatchers.IO) {
        // Per-channel query; a 50801 status in the error body throws, and any other error is
        // returned as a PTZCapabilities.
        val response = api.getPTZCapabilitiesSuspend(channelId)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<PTZCapabilities>(
                PTZCapabilities::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 RecordInfoList (取得特定通道歷史檔案列表資訊)
    suspend fun getRecordList(channelId: Int, streamId: Int, beginTime: Long, endTime: Long): RecordInfoList = withContext(Dispatchers.IO) {
        // beginTime and endTime are sent as given. Their order and units are not checked here, so
        // a reversed range reaches the device unchanged.
        val response = api.getRecordListSuspend(channelId, streamId, beginTime, endTime)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<RecordInfoList>(
                RecordInfoList::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 RecordURL (取得指定時間範圍錄影的 RTSP 連線網址)
    suspend fun getRecordURL(channelId: Int, beginTime: Long, endTime: Long): RecordURL = withContext(Dispatchers.IO) {
        // Uses the same time-range parameters as getRecordList but no streamId.
        val response = api.getRecordURLSuspend(channelId, beginTime, endTime)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<RecordURL>(
                RecordURL::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 SystemDeviceInfo
    suspend fun getSystemDeviceInfo(): SystemDeviceInfo = withContext(Dispatchers.IO) {
        // Device-wide query with no channel argument.
        val response = api.getSystemDeviceInfoSuspend()
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<SystemDeviceInfo>(
                SystemDeviceInfo::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 VideoStreamsDetailInfo
    suspend fun getVideoStreamsDetailInfo(channelId: Int): VideoStreamsDetailInfos = withContext(Dispatchers.IO) {
        // Per-channel query, handled the same way as the other getters.
        val response = api.getVideoStreamsDetailInfosSuspend(channelId)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<VideoStreamsDetailInfos>(
                VideoStreamsDetailInfos::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 查詢 PTZPresets
    suspend fun getPTZPresetsInfo(channelId: Int): PTZPresets = withContext(Dispatchers.IO) {
        // Per-channel preset query, handled the same way.
        val response = api.getPTZPresetsSuspend(channelId)
        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<PTZPresets>(
                PTZPresets::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }

    // 送出 PTZCtrl
    suspend fun sendPTZCtrlSuspend(
        channelId: Int,
        command: PTZCommandInfo.PTZCmdEnum
    ): PTZCtrl = withContext(Dispatchers.IO) {
        // Only the enum's value is sent: it is wrapped in a PTZCommandInfo, which Gson serializes
        // as the request body. Unlike the getters, this call sends data to the device.
        val response = api.sendPTZCtrlSuspend(channelId, PTZCommandInfo(command.value))

        if (response.isSuccessful) {
            response.body()!!
        } else {
            val resData = retrofit.responseBodyConverter<PTZCtrl>(
                PTZCtrl::class.java,
                arrayOfNulls(0)
            ).convert(response.errorBody())

            // As with the getters, only 50801 throws; other failures come back as a PTZCtrl for
            // the caller to inspect.
            if (resData?.response?.statusCode == 50801) {
                throw UniviewAuthErrorException("帳密錯誤")
            }
            resData!!
        }
    }
}
