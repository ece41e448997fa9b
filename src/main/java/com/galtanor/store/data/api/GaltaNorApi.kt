/*
 * Declares the store's mobile API for Retrofit: each suspend method becomes one HTTP call, and a
 * non-2xx response throws HttpException instead of returning. Catalog reads come back in
 * ApiEnvelope or PagedEnvelope. Signed-in calls take the caller's Authorization value as a header.
 * acquire and acquisition reach absolute URLs given at call time, and acquire sends url-encoded
 * form fields, leaving out a null base_artifact_id.
 */
package com.galtanor.store.data.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The store's mobile API, relative to `https://store.example/api/mobile/v1/`. */
interface GaltaNorApi {
    @GET("bootstrap")
    suspend fun bootstrap(@Query("lang") lang: String): ApiEnvelope<BootstrapData>

    @GET("search")
    suspend fun search(@Query("q") query: String, @Query("lang") lang: String): ApiEnvelope<List<AppCard>>

    /** One page of the catalog of a kind ("app" or "game"). */
    @GET("apps")
    suspend fun browse(@Query("kind") kind: String?, @Query("page") page: Int, @Query("lang") lang: String?): PagedEnvelope<AppCard>

    /**
     * Retrofit rejects a null key with IllegalArgumentException before any request is made, while
     * a null lang is simply left out of the URL.
     */
    @GET("collections/{key}")
    suspend fun collection(@Path("key") key: String?, @Query("page") page: Int, @Query("lang") lang: String?): PagedEnvelope<AppCard>

    /**
     * The package name is URL-encoded into its path segment.
     */
    @GET("apps/{package}")
    suspend fun app(@Path("package") packageName: String, @Query("lang") lang: String): ApiEnvelope<AppDetail>

    /** Newest first. */
    @GET("apps/{package}/versions")
    suspend fun versions(@Path("package") packageName: String, @Query("lang") lang: String): ApiEnvelope<List<AppVersion>>

    /**
     * Sends no page or lang query, so the server's defaults decide what comes back.
     */
    @GET("apps/{package}/reviews")
    suspend fun reviews(@Path("package") packageName: String): PagedEnvelope<Review>

    @POST("apps/{package}/reviews")
    suspend fun review(
        @Header("Authorization") authorization: String,
        @Path("package") packageName: String,
        @Body request: ReviewRequest
    ): ApiEnvelope<Review>

    /**
     * login and register return AuthResponse bare, not inside ApiEnvelope.
     */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    @POST("auth/verify")
    suspend fun verify(@Header("Authorization") authorization: String, @Body request: VerifyRequest): ApiEnvelope<UserProfile>

    /**
     * With no return type, any 2xx response succeeds and its body is discarded.
     */
    @POST("auth/resend")
    suspend fun resend(@Header("Authorization") authorization: String)

    @POST("auth/forgot")
    suspend fun forgot(@Body request: ForgotRequest)

    @POST("auth/reset")
    suspend fun reset(@Body request: ResetRequest)

    @GET("auth/me")
    suspend fun me(@Header("Authorization") authorization: String): ApiEnvelope<UserProfile>

    @POST("auth/logout")
    suspend fun logout(@Header("Authorization") authorization: String)

    @POST("contact")
    suspend fun contact(@Body request: ContactRequest)

    @POST("updates")
    suspend fun updates(@Body request: UpdateRequest): ApiEnvelope<List<UpdateResult>>

    /**
     * Unlike acquire, this path lies under the API base and takes a request body instead of form
     * fields.
     */
    @POST("updates/acquire")
    suspend fun updateAcquire(@Body request: UpdateAcquireRequest): AcquisitionPayload

    /** Starts preparing a package on the downloader at [url], which lies outside the API base. */
    @FormUrlEncoded
    @POST
    suspend fun acquire(
        @Url url: String,
        @Field("package") packageName: String,
        @Field("format") format: String,
        @Field("version_id") versionId: Long,
        @Field("device_name") deviceName: String,
        @Field("abi") abi: String,
        @Field("sdk") sdk: Int,
        @Field("languages[]") languages: List<String>,
        @Field("base_artifact_id") baseArtifactId: Long?
    ): AcquisitionPayload

    /** Polls an acquisition at the status_url it named. */
    @GET
    suspend fun acquisition(@Url url: String): AcquisitionPayload

    /**
     * Fetches the store app's own update offer in the given language.
     */
    @GET("self-update")
    suspend fun selfUpdate(@Query("lang") lang: String): ApiEnvelope<SelfUpdateResponse>
}
