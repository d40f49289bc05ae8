package app.message

import android.text.TextUtils
import android.util.Patterns
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as JsonName
import util.formattedFull
import util.strToInt
import validation.LengthMatcher
import java.util.regex.Pattern

/**
 * @purpose A message that is sent or received in a chat, holding the attributes of visitor,
 * agent or bot messages.
 */
data class Message2(
    /**
     * @purpose Acknowledgement key of a message
     */
    @JsonName("acknowledgement_key")
    val acknowledgementKey: String?,

    @JsonName("conversation_id")
    val conversationId: String?,

    @JsonName("chat_id")
    val chatId: String,

    @JsonName("message_type")
    val messageType: MessageType,

    /**
     * @purpose Sent status of the message
     */
    @JsonName("status")
    val status: MessageStatus = MessageStatus.Sending,

    @JsonName("message_id")
    val id: String,

    @JsonName("message_uid")
    val uniqueID: String = "",

    /**
     * @purpose Message text
     */
    @JsonName("message")
    val message: String? = null,

    @JsonName("comment")
    val comment: String? = null,

    /**
     * @purpose Server timestamp
     */
    @JsonName("server_time")
    val serverTime: Long = -1L,

    /**
     * @purpose Client timestamp
     */
    @JsonName("client_time")
    val clientTime: Long = -1L,

    @JsonName("sender")
    val sender: String? = null,

    @JsonName("sender_name")
    val senderName: String? = null,

    @JsonName("display_name")
    val displayName: String? = null,

    @JsonName("sequence_id")
    val sequenceId: Long? = null,

    @JsonName("r_chat_id")
    val rChatId: String? = null,

    @JsonName("attachment")
    val attachment: Attachment? = null,

    @JsonName("meta")
    val meta: Meta? = null,

    @JsonName("responded_message")
    val respondedMessage: RespondedMessage? = null,

    /**
     * @purpose It indicates the message is from chatbot.
     */
    @JsonName("is_bot")
    val isBot: Boolean = false,

    @JsonName("read_status")
    val isRead: Boolean? = null,

    @JsonName("is_typing")
    val isTyping: Boolean? = null,

    @JsonName("mode")
    val mode: Mode? = null,

    @JsonName("info_message")
    val infoMessage: InfoMessage? = null,

    @JsonName("extras")
    val extras: Extras? = null,

    /**
     * @purpose Timestamp of the previous message in the list
     */
    @JsonName("previous_message_time")
    val previousMessageTime: Long = -2L,

    /**
     * @purpose It indicates the message is first in the list or not.
     */
    @JvmField
    val isFirstMessage: Boolean = false,

    /**
     * @purpose It indicates the message is last in the list or not.
     */
    @JvmField
    val isLastMessage: Boolean = false
) {
    /** The message id, as the chat screen's widgets name it. */
    val messageId: String
        get() = id

    /** Whether the other side has read the message, as the chat's card rows name it. */
    val readStatus: Boolean?
        get() = isRead

    /**
     * @purpose Cached time text which takes precedence over the formatted client time
     */
    var cachedText: String? = null

    /**
     * @purpose Determines the time text to be displayed on the particular message item.
     */
    val formattedTime: String
        get() = cachedText ?: clientTime.formattedFull ?: ""

    /**
     * @purpose True for a form message that carries suggestions
     */
    val hasFormSuggestions: Boolean
        get() = meta?.isFormMessage == true && meta?.suggestions != null

    /**
     * @purpose True for a bot message whose input card has a type
     */
    val isBotInputMessage: Boolean
        get() = isBot && meta?.inputCard?.type != null

    // copy() rebuilds the message from constructor parameters only. The returned message therefore
    // has cachedText reset to null, and formattedTime falls back to the formatted clientTime until
    // cachedText is set again. The same holds for withStatus and withIsBot.
    fun withMeta(meta: Meta?): Message2 = copy(meta = meta)

    // Returns a new instance with cachedText null. A caller that relies on a cached time text must
    // set it again on the result.
    fun withStatus(status: MessageStatus): Message2 = copy(status = status)

    // value is typed Any?, so it can hold a Value or any other object. Check its type before use.
    data class RespondedMessage(
        @JsonName("type")
        val type: MessageType? = null,

        @JsonName("value")
        val value: Any? = null,

        @JsonName("id")
        val id: String? = null,
    ) {
        data class Value(
            @JsonName("value")
            val value: String? = null,

            @JsonName("label")
            val label: String? = null
        ) {
            // Values are only equal when the value is set
            override fun equals(other: Any?): Boolean {
                // A Value whose value is null never equals anything, not even the same instance,
                // so it cannot match any option. When value is set, both value and label must
                // match, so "a" with label null does not equal "a" with label "A".
                return other is Value && value != null && value == other.value && label == other.label
            }
        }
    }

    /**
     * @purpose The type of a message as given in the server side message json.
     */
    enum class MessageType(val stringValue: String) {
        @JsonName("question")
        Question("question"),

        @JsonName("text")
        Text("text"),

        @JsonName("image")
        Image("image"),

        @JsonName("audio")
        Audio("audio"),

        @JsonName("video")
        Video("video"),

        @JsonName("file")
        File("file"),

        @JsonName("info")
        InfoMessage("info"),

        @JsonName("feedback")
        Feedback("feedback"),

        @JsonName("applogs")
        RequestLog("applogs"),

        @JsonName("inline_form")
        InlineForm("inline_form"),

        @JsonName("article")
        Article("article"),

        @JsonName("select")
        WidgetSingleSelection("select"),

        @JsonName("happiness-rating")
        WidgetHappinessRating("happiness-rating"),

        @JsonName("like")
        WidgetLikeRating("like"),

        @JsonName("multiple-select")
        WidgetMultiSelect("multiple-select"),

        @JsonName("calendar")
        WidgetCalendar("calendar"),

        @JsonName("star-rating")
        WidgetStarRating("star-rating"),

        @JsonName("range-calendar")
        WidgetRangeCalendar("range-calendar"),

        @JsonName("timeslots")
        WidgetTimeslots("timeslots"),

        @JsonName("date-timeslots")
        WidgetDateTimeslots("date-timeslots"),

        @JsonName("widget_location")
        WidgetLocation("widget_location"),

        @JsonName("slider")
        WidgetSlider("slider"),

        @JsonName("range-slider")
        WidgetRangeSlider("range-slider"),

        @JsonName("name")
        WidgetInputName("name"),

        @JsonName("email")
        WidgetInputEmail("email"),

        @JsonName("tel")
        WidgetInputTelephone("tel"),

        @JsonName("url")
        WidgetInputUrl("url"),

        @JsonName("drop-down")
        WidgetInputDropdown("drop-down"),

        @JsonName("password")
        WidgetInputPassword("password"),

        @JsonName("images")
        WidgetImage("images"),

        @JsonName("links")
        WidgetLinks("links"),

        @JsonName("articles")
        WidgetArticles("articles"),

        @JsonName("single-product")
        WidgetSingleProduct("single-product"),

        @JsonName("multiple-product")
        WidgetMultipleProduct("multiple-product"),

        @JsonName("suggestions")
        WidgetSuggestions("suggestions"),

        @JsonName("widget_video")
        WidgetVideo("widget_video"),

        @JsonName("location")
        Location("location"),

        @JsonName("skip")
        Skip("skip"),

        @JsonName("reopen_question")
        ReopenQuestion("reopen_question"),

        @JsonName("load_more")
        LoadMore("load_more");

        companion object {
            /**
             * Only these seven types count as sendable from the visitor side. Every widget, info
             * and control type is excluded.
             */
            private val visitorMessageTypes: List<MessageType> =
                listOf(Question, Text, Image, Audio, Video, File, Location)

            /**
             * @purpose Used to determine if the message type can be sent from visitor side
             * @param type Message type
             */
            @JvmStatic
            fun isVisitorMessageType(type: MessageType): Boolean {
                // The result depends only on membership in the list above.
                return visitorMessageTypes.contains(type)
            }

            /**
             * @purpose Parses the message type string; unknown values fall back to Text.
             * @param value message type string
             * @return Message type
             */
            @JvmStatic
            fun from(value: String) = when (value) {
                // Matching is exact and case-sensitive. Any unknown or differently cased string,
                // such as "Text", parses to Text.
                Question.stringValue -> Question
                Text.stringValue -> Text
                Image.stringValue -> Image
                Audio.stringValue -> Audio
                Video.stringValue -> Video
                File.stringValue -> File
                // Inside this enum, InfoMessage resolves to the enum constant, not to the
                // Message.InfoMessage data class.
                InfoMessage.stringValue -> InfoMessage
                Feedback.stringValue -> Feedback
                RequestLog.stringValue -> RequestLog
                InlineForm.stringValue -> InlineForm
                Article.stringValue -> Article
                WidgetSingleSelection.stringValue -> WidgetSingleSelection
                WidgetHappinessRating.stringValue -> WidgetHappinessRating
                WidgetLikeRating.stringValue -> WidgetLikeRating
                WidgetMultiSelect.stringValue -> WidgetMultiSelect
                WidgetCalendar.stringValue -> WidgetCalendar
                WidgetStarRating.stringValue -> WidgetStarRating
                WidgetRangeCalendar.stringValue -> WidgetRangeCalendar
                WidgetTimeslots.stringValue -> WidgetTimeslots
                WidgetDateTimeslots.stringValue -> WidgetDateTimeslots
                WidgetLocation.stringValue -> WidgetLocation
                WidgetSlider.stringValue -> WidgetSlider
                WidgetRangeSlider.stringValue -> WidgetRangeSlider
                // Both "name" and "visitor_name" parse to WidgetInputName. Its stringValue is
                // "name", so converting back through stringValue does not give "visitor_name".
                WidgetInputName.stringValue, "visitor_name" -> WidgetInputName
                WidgetInputEmail.stringValue -> WidgetInputEmail
                WidgetInputTelephone.stringValue -> WidgetInputTelephone
                WidgetInputUrl.stringValue -> WidgetInputUrl
                WidgetInputDropdown.stringValue -> WidgetInputDropdown
                WidgetInputPassword.stringValue -> WidgetInputPassword
                WidgetImage.stringValue -> WidgetImage
                WidgetLinks.stringValue -> WidgetLinks
                WidgetArticles.stringValue -> WidgetArticles
                WidgetSingleProduct.stringValue -> WidgetSingleProduct
                WidgetMultipleProduct.stringValue -> WidgetMultipleProduct
                WidgetSuggestions.stringValue -> WidgetSuggestions
                WidgetVideo.stringValue -> WidgetVideo
                Location.stringValue -> Location
                Skip.stringValue -> Skip
                ReopenQuestion.stringValue -> ReopenQuestion
                LoadMore.stringValue -> LoadMore
                else -> Text
            }
        }
    }

    /**
     * @purpose Sending status of a message.
     */
    enum class MessageStatus {
        /**
         * A Message built without a status starts as Sending, the default of its status parameter.
         */
        @JsonName("sending")
        Sending,

        @JsonName("uploading")
        Uploading,

        @JsonName("sent")
        Sent,

        @JsonName("failure")
        Failure;

        /**
         * The empty companion allows extension functions to be declared on MessageStatus.Companion
         * and called on MessageStatus itself.
         */
        companion object
    }

    /**
     * @purpose It indicates the mode of message.
     */
    enum class Mode {
        /**
         * Trigger is the only mode.
         */
        @JsonName("trigger")
        Trigger,
    }

    /**
     * @purpose Extra data related to the message.
     */
    data class Extras(
        @JsonName("local_file_path")
        val localFilePath: String? = null,

        @JsonName("local_file_name")
        val localFileName: String? = null,

        @JsonName("local_file_size")
        val localFileSize: Long = 0L,

        @JsonName("media_duration")
        val mediaDuration: Long = -1L,

        @JsonName("media_duration_text")
        val mediaDurationText: String? = null,

        @JsonName("upload_file_type")
        val uploadFileType: UploadFileType? = null,

        @JsonName("is_trigger_chat_invite")
        val isTriggerChatInvite: Boolean? = null,
    )

    /**
     * @purpose Information about an action that happened in the chat.
     */
    data class InfoMessage(
        @JsonName("message")
        var message: String? = null,

        @JsonName("mode")
        var mode: String? = null,

        @JsonName("time")
        var time: String? = null,

        @JsonName("user_list")
        var userList: User? = null,

        @JsonName("operation_user")
        var operationUser: User? = null,

        @JsonName("transfer_to")
        var transferTo: User? = null,
    ) {
        /**
         * @purpose Types of information messages.
         */
        enum class InfoMessageType(private val value: String) {
            AddSupportRepresentative("ADDSUPPORTREP"),

            AcceptTransfer("ACCEPT_TRANSFER"),

            AcceptForward("ACCEPT_FORWARD"),

            ForwardSupport("FORWARD_SUPPORT"),

            JoinSupport("JOIN_SUPPORT"),

            ReOpen("REOPEN"),

            EndChat("END_CHAT"),

            /**
             * MissedChat and ChatMissed carry different strings and are separate types.
             */
            MissedChat("MISSED_CHAT"),

            ChatMissed("CHAT_MISSED"),

            /**
             * This is the only lowercase value in this enum, and getValue() returns it exactly as
             * written.
             */
            BotTransferMissed("bot_transfer_missed"),

            ChatMonitorJoin("CHATMONITOR_JOIN"),

            Transfer("TRANSFER"),
            ;

            /**
             * This is the only way to read the private value string from outside the enum.
             */
            fun getValue(): String {
                return value
            }
        }
    }

    enum class Position {
        Top,
        Bottom,
    }

    // When reading JSON, "lsuid" is also accepted for id and "image_fkey" for imageFileKey.
    data class User(
        @JsonName("name")
        var name: String? = null,

        @JsonName(value = "id", alternate = ["lsuid"])
        var id: String? = null,

        @JsonName(value = "image_file_key", alternate = ["image_fkey"])
        var imageFileKey: String? = null,
    )

    /**
     * @purpose Meta information of a message.
     */
    data class Meta(
        @JsonName("display_card")
        val displayCard: DisplayCard? = null,

        @JsonName("input_card")
        val inputCard: InputCard? = null,

        @JsonName("hand_off")
        val canHandOff: Boolean? = null,

        @JsonName("handoff_config")
        val handOffConfiguration: HandOffConfiguration? = null,

        @JsonName("typing_delay")
        val typingDelay: Long? = null,

        @JsonName("version")
        val version: Int? = null,

        @JsonName("suggestions")
        val suggestions: List<Any>? = null,

        @JsonName("operation_user")
        val operationUser: User? = null,

        @JsonName("card_data")
        val cardData: CardData? = null,

        @JsonName("skippable")
        val isSkippable: Boolean? = null,

        @JsonName("action")
        val action: String? = null,

        @JsonName("form_msg")
        val isFormMessage: Boolean? = null,

        @JsonName("campaign_suggestions")
        val campaignSuggestions: List<String>? = null,

        @JsonName("hide_input")
        val hideInput: Boolean? = null,

        @JsonName("resource_type")
        val resourceType: String? = null,

        @JsonName("creator")
        val creator: User? = null,

        @JsonName("last_modifier")
        val lastModifier: User? = null,

        @JsonName("title")
        val resourceTitle: String? = null,

        @JsonName("behaviour")
        val behaviour: String? = null,

        @JsonName("last_modified_time")
        val lastModifiedTime: Long? = null,

        @JsonName("created_time")
        val createdTime: Long? = null,

        @JsonName("user_list")
        val userList: JsonElement? = null,

        @JsonName("mode")
        val mode: String? = null,

        @JsonName("allow_typing")
        val allowTyping: Boolean? = null,

        @JsonName("id")
        val resourceId: String? = null,

        @JsonName("field_name")
        val fieldName: String? = null,

        @JsonName("meta_type")
        val metaType: ContentModeration? = null,

        /** Whether the visitor picks a department from the suggestions. */
        @JsonName("department_selection")
        val departmentSelection: Boolean? = null,

        /** The alert that the system (not an operator) raised about the message. */
        @JsonName("system_alert")
        val systemAlert: JsonElement? = null,

        /** Plain answers offered to the visitor. */
        @JsonName("options")
        val options: List<String>? = null,

        /** The place that a location card shows. */
        @JsonName("location")
        val location: JsonElement? = null,

        /** The visitor's picked address, whose label the location card's button shows. */
        @JsonName("address")
        val address: Address? = null,
    ) {
        /** A picked address. */
        data class Address(
            @JsonName("label")
            var label: String? = null
        )

        /**
         * @purpose Content moderation flag of a message.
         */
        enum class ContentModeration {
            @JsonName("content_moderation_warning")
            ContentModerationWaring,

            @JsonName("content_moderation_close")
            ContentModerationClose,

            @JsonName("content_moderation_block")
            ContentModerationBlock,
        }

        // Both fields are non-null Strings with no default, so Kotlin callers must supply text and
        // acknowledgement.
        data class HandOffConfiguration(
            @JsonName("text")
            var text: String,

            @JsonName("ack")
            var acknowledgement: String,
        )

        // values has a non-null type and no default, so constructing an InputCard in Kotlin
        // requires a list, though an empty list is allowed. maximumSelection and minimumSelection
        // default to 0 when not given.
        data class InputCard(
            @JsonName("placeholder")
            var placeholder: String? = null,

            @JsonName("type")
            var type: MessageType? = null,

            @JsonName("error")
            var error: List<String>? = null,

            @JsonName("options")
            var options: JsonElement? = null,

            @JsonName("level")
            var level: Int? = null,

            @JsonName("max_selection")
            var maximumSelection: Int = 0,

            @JsonName("min_selection")
            var minimumSelection: Int = 0,

            @JsonName("time")
            var isTime: Boolean? = null,

            @JsonName("tz")
            var isTimeZone: Boolean? = null,

            @JsonName("to")
            var to: String? = null,

            @JsonName("from")
            var from: String? = null,

            @JsonName("format")
            var format: String? = null,

            @JsonName("timeformat")
            var timeFormat: String? = null,

            @JsonName("slots")
            var timeSlots: JsonElement? = null,

            @JsonName("values")
            var values: List<Any>,

            @JsonName("radius")
            var radius: String? = null,

            @JsonName("label")
            var label: String? = null,

            @JsonName("lat")
            var latitude: String? = null,

            @JsonName("lng")
            var longitude: String? = null,

            @JsonName("value")
            var value: String? = null,

            @JsonName("country_code")
            var countryCode: String? = null,

            @JsonName("multiple")
            var isMultiple: Boolean? = null,

            @JsonName("select_label")
            var selectLabel: String? = null,
        )

        /**
         * @purpose Card to be displayed for a bot message
         */
        data class DisplayCard(
            @JsonName("image")
            var image: String? = null,

            @JsonName("image_position")
            var imagePosition: ImagePosition? = null,

            @JsonName("type")
            var type: MessageType? = null,

            @JsonName("elements")
            var elements: List<Element>? = null,

            @JsonName("links")
            var links: List<Link>? = null,

            @JsonName("actions")
            var actions: List<Action>? = null,

            @JsonName("url")
            var url: String? = null,

            @JsonName("description")
            var description: String? = null,

            @JsonName("articles")
            var articles: List<Any>? = null,

            /**
             * @purpose Validation of the user input
             */
            @JsonName("validate")
            var validation: InputValidation? = null,

            @JsonName("hide_label")
            var isHideLabel: Boolean? = null,

            @JsonName("title")
            var title: String? = null,

            @JsonName("subtitle")
            var subTitle: String? = null,

            @JsonName("phrases")
            var phrases: List<Phrase>? = null,

            @JsonName("link_info")
            var linkInfo: LinkInfo? = null,
        ) {
            data class InputValidation(
                @JsonName("format")
                var format: String,

                @JsonName("error")
                var error: String,
            ) {
                /**
                 * @purpose Validates the visitor input against the format
                 */
                fun validate(visitorInput: String): Boolean {
                    // Each named format returns here, checking the input trimmed of spaces and
                    // control characters. Any other format string falls through to the length
                    // rules below.
                    when (format) {
                        "email" -> {
                            return Patterns.EMAIL_ADDRESS.matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "phoneno" -> {
                            // The pattern is compiled on every call. It accepts an optional
                            // country code of 1 to 3 digits with an optional plus, then groups of
                            // 3, 3 and 4 or 5 digits. The groups may be separated by dashes, dots,
                            // spaces or parentheses, and may end with an " x" extension. It also
                            // accepts a bare run of 8 to 11 digits. "+1 (555) 123-4567" and
                            // "5551234567" match; "555-1234" does not.
                            return Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))")
                                .matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "website" -> {
                            return Patterns.WEB_URL.matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "name" -> {
                            // The "name" format accepts any input, including an empty one.
                            return true
                        }
                        "number" -> {
                            // TextUtils.isDigitsOnly returns true for an empty string, so empty or
                            // whitespace-only input passes the "number" format. Signs, decimal
                            // points and separators fail.
                            return TextUtils.isDigitsOnly(visitorInput.trim { it <= ' ' })
                        }
                    }

                    // Digits only, with the length limited to "max" or "min-max"
                    val digitsPattern = LengthMatcher.digitsLengthPattern
                    // The digits rule is tried before the plain length rule, so a format that
                    // matches both is treated as digits only.
                    val digitsMatcher = LengthMatcher(digitsPattern)
                    digitsMatcher.matcher = digitsPattern.matcher(format)
                    if (digitsMatcher.matcher.matches()) {
                        val limitRange: String = digitsMatcher.matcher.group(1)
                        val min: Int
                        val max: Int
                        if (limitRange.contains("-")) {
                            // The split drops trailing empty pieces, so "3-5" gives ["3", "5"].
                            // Each bound is trimmed before parsing.
                            val ranges = limitRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            min = ranges[0].trim { it <= ' ' }.strToInt()
                            max = ranges[1].trim { it <= ' ' }.strToInt()
                        } else {
                            // A single number sets only the maximum, so "10" allows lengths 0 to
                            // 10.
                            max = limitRange.strToInt()
                            min = 0
                        }
                        // Unlike the named formats, the input is not trimmed here, so a leading or
                        // trailing space fails the digit check. The range is inclusive: with
                        // "3-5", "123" and "12345" pass, while "12" and "123456" fail. An empty
                        // input passes whenever min is 0. If min is greater than max, the range is
                        // empty and every input fails.
                        return TextUtils.isDigitsOnly(visitorInput) && visitorInput.length in min..max
                    }

                    // Any text, with the length limited to "max" or "min-max"
                    val lengthPattern = LengthMatcher.lengthPattern
                    val lengthMatcher = LengthMatcher(lengthPattern)
                    lengthMatcher.matcher = lengthPattern.matcher(format)
                    if (lengthMatcher.matcher.matches()) {
                        val limitRange: String = lengthMatcher.matcher.group(1)
                        val min: Int
                        val max: Int
                        if (limitRange.contains("-")) {
                            val ranges = limitRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            min = ranges[0].trim { it <= ' ' }.strToInt()
                            max = ranges[1].trim { it <= ' ' }.strToInt()
                        } else {
                            max = limitRange.strToInt()
                            min = 0
                        }
                        // Length counts UTF-16 chars of the untrimmed input. Spaces count, and a
                        // character outside the Basic Multilingual Plane counts as two.
                        return visitorInput.length in min..max
                    }
                    // A format that matches none of the rules accepts every input, including an
                    // empty one.
                    return true
                }
            }

            data class LinkInfo(
                @JsonName("thumbnail_url")
                var thumbnailUrl: String? = null,

                @JsonName("title")
                var title: String? = null,

                @JsonName("favicon_link")
                var favIconLink: String? = null,

                @JsonName("provider_url")
                var providerUrl: String? = null,

                @JsonName("provider_name")
                var providerName: String? = null,

                @JsonName("url")
                var url: String? = null,
            )

            data class Phrase(
                @JsonName("text")
                var text: String? = null,
            )

            data class Element(
                @JsonName("id")
                var id: String? = null,

                @JsonName("image")
                var image: String? = null,

                @JsonName("title")
                var title: String? = null,

                @JsonName("subtitle")
                var subTitle: String? = null,

                @JsonName("actions")
                var actions: List<Action>? = null,
            )

            /**
             * @purpose Position of the display image in the card
             */
            enum class ImagePosition {
                @JsonName("fit")
                Fit,

                @JsonName("fill")
                Fill,
            }

            data class Action(
                @JsonName("label")
                var label: String? = null,

                @JsonName("name")
                var name: String? = null,

                @JsonName("type")
                var type: String? = null,

                @JsonName("link")
                var link: String? = null,

                @JsonName("clientaction_name")
                var clientActionName: String? = null,
            )

            data class Link(
                @JsonName("text")
                var text: String? = null,

                @JsonName("url")
                var url: String? = null,

                @JsonName("icon")
                var icon: String? = null,
            )
        }

        data class CardData(
            @JsonName("type")
            var type: String? = null,

            @JsonName("value")
            var value: Value? = null,

        ) {
            data class Value(
                @JsonName("image")
                var image: String? = null,

                @JsonName("lat")
                var latitude: String? = null,

                @JsonName("lng")
                var longitude: String? = null,

                @JsonName("state")
                var state: String? = null,

                @JsonName("street")
                var street: String? = null,
            )
        }

        companion object {
            @JvmStatic
            @JvmName("copyWithIsFormMessage")
            fun Meta.withFormMessage(isFormMessage: Boolean): Meta = copy(isFormMessage = isFormMessage)
        }
    }

    /**
     * @purpose Represents the attached file or image for a message.
     */
    data class Attachment(
        @JsonName("mode")
        val mode: String? = null,

        @JsonName("fileId")
        val fileId: String? = null,

        @JsonName("id")
        val id: String? = null,

        @JsonName("attachment_id")
        val attachmentId: String? = null,

        @JsonName("content")
        val content: String? = null,

        @JsonName("blur_image")
        val blurImage: String? = null,

        @JsonName("size")
        val size: Long = 0,

        @JsonName("name")
        val fileName: String? = null,

        @JsonName("url")
        val url: String? = null,

        @JsonName("dimensions")
        val dimensions: Dimension? = null,

        @JsonName("operation_user")
        val operationUser: User? = null,

        @JsonName("user_list")
        val userList: JsonObject? = null,

        @JsonName("transferdetails")
        val transferDetails: JsonObject? = null,

        @JsonName("hideemailview")
        val hideEmailView: String? = null,

        @JsonName("ratingmessage")
        val ratingMessage: String? = null,

        @JsonName("rating")
        val rating: Int? = null,

        @JsonName("msg_time")
        val messageTime: Long? = null,

        @JsonName("time")
        val time: Long? = null,

        @JsonName("userid")
        val userId: String? = null,

        @JsonName("type")
        val type: String? = null,

        @JsonName("rejected_users")
        val rejectedUsers: String? = null,
    ) {
        /**
         * Both sizes are nullable Doubles, so either may be missing.
         */
        data class Dimension(
            @JsonName("height")
            val height: Double? = null,

            @JsonName("width")
            val width: Double? = null,
        )
    }

    companion object {
        /**
         * Scoping works as for Meta.withFormMessage: import Message2.Companion.withIsBot in Kotlin,
         * or call it statically from Java with the message as the first argument. The copy has
         * cachedText null.
         */
        @JvmStatic
        @JvmName("copyWithIsBot")
        fun Message2.withIsBot(isBot: Boolean): Message2 = copy(isBot = isBot)

        /** withMeta for Java callers, with the message as the first argument. */
        @JvmStatic
        fun copyWithMeta(message: Message2, meta: Meta?): Message2 = message.withMeta(meta)
    }
}
