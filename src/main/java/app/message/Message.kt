/*
 * Models a chat message and everything nested in it as Gson-mapped Kotlin data classes, where each
 * @SerializedName ties a property to its JSON key and, for enum constants, to the JSON string.
 * Message is immutable apart from cachedText, so a change of status, meta or bot flag goes through
 * copy-based helpers such as withStatus, withMeta, withIsBot and copyWithMeta, each returning a
 * new instance and leaving the original as it was. MessageType keeps each constant's wire string
 * twice, once for Gson and once in stringValue for the hand-written from parser, which falls back
 * to Text. InputValidation.validate is the only piece of logic beyond copying and derived getters:
 * it checks a visitor's typed answer against the display card's format string.
 */
package app.message

import android.text.TextUtils
import android.util.Patterns
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import util.formattedFull
import util.strToInt
import validation.LengthMatcher
import java.util.regex.Pattern

/**
 * @purpose A message that is sent or received in a chat, holding the attributes of visitor,
 * agent or bot messages.
 */
data class Message(
    /**
     * @purpose Acknowledgement key of a message
     */
    @SerializedName("acknowledgement_key")
    val acknowledgementKey: String?,

    @SerializedName("conversation_id")
    val conversationId: String?,

    @SerializedName("chat_id")
    val chatId: String,

    @SerializedName("message_type")
    val messageType: MessageType,

    /**
     * @purpose Sent status of the message
     */
    @SerializedName("status")
    val status: MessageStatus = MessageStatus.Sending,

    @SerializedName("message_id")
    val id: String,

    @SerializedName("message_uid")
    val uniqueID: String = "",

    /**
     * @purpose Message text
     */
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("comment")
    val comment: String? = null,

    /**
     * @purpose Server timestamp
     */
    @SerializedName("server_time")
    val serverTime: Long = -1L,

    /**
     * @purpose Client timestamp
     */
    @SerializedName("client_time")
    val clientTime: Long = -1L,

    @SerializedName("sender")
    val sender: String? = null,

    @SerializedName("sender_name")
    val senderName: String? = null,

    @SerializedName("display_name")
    val displayName: String? = null,

    @SerializedName("sequence_id")
    val sequenceId: Long? = null,

    @SerializedName("r_chat_id")
    val rChatId: String? = null,

    @SerializedName("attachment")
    val attachment: Attachment? = null,

    @SerializedName("meta")
    val meta: Meta? = null,

    @SerializedName("responded_message")
    val respondedMessage: RespondedMessage? = null,

    /**
     * @purpose It indicates the message is from chatbot.
     */
    @SerializedName("is_bot")
    val isBot: Boolean = false,

    @SerializedName("read_status")
    val isRead: Boolean? = null,

    @SerializedName("is_typing")
    val isTyping: Boolean? = null,

    @SerializedName("mode")
    val mode: Mode? = null,

    @SerializedName("info_message")
    val infoMessage: InfoMessage? = null,

    @SerializedName("extras")
    val extras: Extras? = null,

    /**
     * @purpose Timestamp of the previous message in the list
     */
    @SerializedName("previous_message_time")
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

    // Returns a new Message through the data-class copy, and copy carries only constructor
    // properties, so the result's cachedText starts as null and formattedTime falls back to the
    // client time until it is set again. Passing null clears the meta, which makes both
    // hasFormSuggestions and isBotInputMessage false on the result.
    fun withMeta(meta: Meta?): Message = copy(meta = meta)

    // Follows the same copy rule as withMeta, so the result has a cachedText of null. Any status
    // may replace any other, because nothing here checks the order of changes.
    fun withStatus(status: MessageStatus): Message = copy(status = status)

    // Points at the earlier message that this one answers. value is typed Any?, so its runtime
    // shape depends on how it was built or parsed, and callers must check it before use. id and
    // type are both optional.
    data class RespondedMessage(
        @SerializedName("type")
        val type: MessageType? = null,

        @SerializedName("value")
        val value: Any? = null,

        @SerializedName("id")
        val id: String? = null,
    ) {
        // Pairs a value with an optional label. Only equals is overridden; the data class still
        // generates hashCode from both properties, so two Values that are equal also share a hash
        // code.
        data class Value(
            @SerializedName("value")
            val value: String? = null,

            @SerializedName("label")
            val label: String? = null
        ) {
            // Values are only equal when the value is set
            override fun equals(other: Any?): Boolean {
                // Some worked cases: Value("a","A") equals Value("a","A"), and Value("a","A")
                // differs from Value("a","B"). Value(null,"A") equals nothing, not even itself, so
                // contains or indexOf on a list never finds such an entry.
                return other is Value && value != null && value == other.value && label == other.label
            }
        }
    }

    /**
     * @purpose The type of a message as given in the server side message json.
     */
    enum class MessageType(val stringValue: String) {
        @SerializedName("question")
        Question("question"),

        @SerializedName("text")
        Text("text"),

        @SerializedName("image")
        Image("image"),

        @SerializedName("audio")
        Audio("audio"),

        @SerializedName("video")
        Video("video"),

        @SerializedName("file")
        File("file"),

        /**
         * Inside MessageType this name means the constant, as in from. Elsewhere in Message, the
         * bare name InfoMessage means the nested data class, as in the infoMessage property.
         */
        @SerializedName("info")
        InfoMessage("info"),

        @SerializedName("feedback")
        Feedback("feedback"),

        /**
         * The wire string "applogs" differs from the constant name, so search for stringValue
         * rather than the constant name when tracing JSON.
         */
        @SerializedName("applogs")
        RequestLog("applogs"),

        @SerializedName("inline_form")
        InlineForm("inline_form"),

        @SerializedName("article")
        Article("article"),

        /**
         * The JSON string "select" maps to WidgetSingleSelection, not to a constant named Select.
         */
        @SerializedName("select")
        WidgetSingleSelection("select"),

        @SerializedName("happiness-rating")
        WidgetHappinessRating("happiness-rating"),

        @SerializedName("like")
        WidgetLikeRating("like"),

        @SerializedName("multiple-select")
        WidgetMultiSelect("multiple-select"),

        @SerializedName("calendar")
        WidgetCalendar("calendar"),

        @SerializedName("star-rating")
        WidgetStarRating("star-rating"),

        @SerializedName("range-calendar")
        WidgetRangeCalendar("range-calendar"),

        @SerializedName("timeslots")
        WidgetTimeslots("timeslots"),

        @SerializedName("date-timeslots")
        WidgetDateTimeslots("date-timeslots"),

        @SerializedName("widget_location")
        WidgetLocation("widget_location"),

        @SerializedName("slider")
        WidgetSlider("slider"),

        @SerializedName("range-slider")
        WidgetRangeSlider("range-slider"),

        /**
         * Gson's annotation names only "name" for this constant, whereas from also accepts
         * "visitor_name".
         */
        @SerializedName("name")
        WidgetInputName("name"),

        @SerializedName("email")
        WidgetInputEmail("email"),

        @SerializedName("tel")
        WidgetInputTelephone("tel"),

        @SerializedName("url")
        WidgetInputUrl("url"),

        @SerializedName("drop-down")
        WidgetInputDropdown("drop-down"),

        @SerializedName("password")
        WidgetInputPassword("password"),

        @SerializedName("images")
        WidgetImage("images"),

        @SerializedName("links")
        WidgetLinks("links"),

        @SerializedName("articles")
        WidgetArticles("articles"),

        @SerializedName("single-product")
        WidgetSingleProduct("single-product"),

        @SerializedName("multiple-product")
        WidgetMultipleProduct("multiple-product"),

        @SerializedName("suggestions")
        WidgetSuggestions("suggestions"),

        @SerializedName("widget_video")
        WidgetVideo("widget_video"),

        /**
         * Location and WidgetLocation are separate constants, and only Location is in
         * visitorMessageTypes.
         */
        @SerializedName("location")
        Location("location"),

        @SerializedName("skip")
        Skip("skip"),

        @SerializedName("reopen_question")
        ReopenQuestion("reopen_question"),

        /**
         * The semicolon after the last constant is required because the enum body continues with a
         * companion object.
         */
        @SerializedName("load_more")
        LoadMore("load_more");

        companion object {
            /**
             * Lists the seven types the visitor side may send. Every widget, info, feedback and
             * control type is absent, so isVisitorMessageType returns false for those.
             */
            private val visitorMessageTypes: List<MessageType> =
                listOf(Question, Text, Image, Audio, Video, File, Location)

            /**
             * @purpose Used to determine if the message type can be sent from visitor side
             * @param type Message type
             */
            @JvmStatic
            fun isVisitorMessageType(type: MessageType): Boolean {
                // Does a linear contains over the seven entries. For example, Image gives true and
                // WidgetLocation gives false.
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
                // Branches are tested top to bottom and the first equal string wins. Every
                // stringValue is distinct, so the order of branches does not change the result.
                Text.stringValue -> Text
                Image.stringValue -> Image
                Audio.stringValue -> Audio
                Video.stringValue -> Video
                File.stringValue -> File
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
                // This is the only branch that accepts two strings. from("name") and
                // from("visitor_name") both give WidgetInputName.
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
                // from("location") gives Location, while from("widget_location") gives
                // WidgetLocation.
                Location.stringValue -> Location
                Skip.stringValue -> Skip
                ReopenQuestion.stringValue -> ReopenQuestion
                // This is the last explicit branch. Any other string, such as "info " with a
                // trailing space, reaches the else and becomes Text.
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
         * Sending is the default status of a new Message. The four JSON strings are lowercase,
         * unlike the constant names.
         */
        @SerializedName("sending")
        Sending,

        @SerializedName("uploading")
        Uploading,

        @SerializedName("sent")
        Sent,

        @SerializedName("failure")
        Failure;

        /**
         * This empty companion object gives extension functions a receiver, so they can be called
         * as MessageStatus.someExtension() without an instance.
         */
        companion object
    }

    /**
     * @purpose It indicates the mode of message.
     */
    enum class Mode {
        /**
         * Trigger is the only mode this enum models, mapped from the JSON string "trigger".
         * Extras.isTriggerChatInvite is a separate flag.
         */
        @SerializedName("trigger")
        Trigger,
    }

    /**
     * @purpose Extra data related to the message.
     */
    data class Extras(
        @SerializedName("local_file_path")
        val localFilePath: String? = null,

        @SerializedName("local_file_name")
        val localFileName: String? = null,

        @SerializedName("local_file_size")
        val localFileSize: Long = 0L,

        @SerializedName("media_duration")
        val mediaDuration: Long = -1L,

        @SerializedName("media_duration_text")
        val mediaDurationText: String? = null,

        @SerializedName("upload_file_type")
        val uploadFileType: UploadFileType? = null,

        @SerializedName("is_trigger_chat_invite")
        val isTriggerChatInvite: Boolean? = null,
    )

    /**
     * @purpose Information about an action that happened in the chat.
     */
    data class InfoMessage(
        @SerializedName("message")
        var message: String? = null,

        @SerializedName("mode")
        var mode: String? = null,

        @SerializedName("time")
        var time: String? = null,

        @SerializedName("user_list")
        var userList: User? = null,

        @SerializedName("operation_user")
        var operationUser: User? = null,

        @SerializedName("transfer_to")
        var transferTo: User? = null,
    ) {
        /**
         * @purpose Types of information messages.
         */
        enum class InfoMessageType(private val value: String) {
            /**
             * The constructor strings are the server's spellings. Most are upper case, but
             * BotTransferMissed is lower case, so comparisons with getValue must respect case.
             * InfoMessage.mode is a plain String, so code matches it against getValue() rather
             * than through Gson.
             */
            AddSupportRepresentative("ADDSUPPORTREP"),

            AcceptTransfer("ACCEPT_TRANSFER"),

            AcceptForward("ACCEPT_FORWARD"),

            ForwardSupport("FORWARD_SUPPORT"),

            JoinSupport("JOIN_SUPPORT"),

            ReOpen("REOPEN"),

            EndChat("END_CHAT"),

            /**
             * MISSED_CHAT and CHAT_MISSED, on the next constant, are distinct strings with
             * separate constants, and neither stands in for the other.
             */
            MissedChat("MISSED_CHAT"),

            ChatMissed("CHAT_MISSED"),

            BotTransferMissed("bot_transfer_missed"),

            ChatMonitorJoin("CHATMONITOR_JOIN"),

            Transfer("TRANSFER"),
            /**
             * The lone semicolon ends the entry list so that getValue can follow.
             */
            ;

            /**
             * value is private, so this function is the only read access from outside the enum,
             * for Kotlin and Java callers alike.
             */
            fun getValue(): String {
                return value
            }
        }
    }

    // Its constants have no @SerializedName, so Gson would use the constant names Top and Bottom
    // as they stand.
    enum class Position {
        Top,
        Bottom,
    }

    // Represents a participant in info messages, meta and attachments. When reading, Gson also
    // accepts "lsuid" for id and "image_fkey" for imageFileKey, and when writing it emits "id" and
    // "image_file_key". If one JSON object holds both spellings, the one that comes last is kept.
    data class User(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName(value = "id", alternate = ["lsuid"])
        var id: String? = null,

        @SerializedName(value = "image_file_key", alternate = ["image_fkey"])
        var imageFileKey: String? = null,
    )

    /**
     * @purpose Meta information of a message.
     */
    data class Meta(
        @SerializedName("display_card")
        val displayCard: DisplayCard? = null,

        @SerializedName("input_card")
        val inputCard: InputCard? = null,

        @SerializedName("hand_off")
        val canHandOff: Boolean? = null,

        @SerializedName("handoff_config")
        val handOffConfiguration: HandOffConfiguration? = null,

        @SerializedName("typing_delay")
        val typingDelay: Long? = null,

        @SerializedName("version")
        val version: Int? = null,

        @SerializedName("suggestions")
        val suggestions: List<Any>? = null,

        @SerializedName("operation_user")
        val operationUser: User? = null,

        @SerializedName("card_data")
        val cardData: CardData? = null,

        @SerializedName("skippable")
        val isSkippable: Boolean? = null,

        @SerializedName("action")
        val action: String? = null,

        @SerializedName("form_msg")
        val isFormMessage: Boolean? = null,

        @SerializedName("campaign_suggestions")
        val campaignSuggestions: List<String>? = null,

        @SerializedName("hide_input")
        val hideInput: Boolean? = null,

        @SerializedName("resource_type")
        val resourceType: String? = null,

        @SerializedName("creator")
        val creator: User? = null,

        @SerializedName("last_modifier")
        val lastModifier: User? = null,

        @SerializedName("title")
        val resourceTitle: String? = null,

        @SerializedName("behaviour")
        val behaviour: String? = null,

        @SerializedName("last_modified_time")
        val lastModifiedTime: Long? = null,

        @SerializedName("created_time")
        val createdTime: Long? = null,

        @SerializedName("user_list")
        val userList: JsonElement? = null,

        @SerializedName("mode")
        val mode: String? = null,

        @SerializedName("allow_typing")
        val allowTyping: Boolean? = null,

        @SerializedName("id")
        val resourceId: String? = null,

        @SerializedName("field_name")
        val fieldName: String? = null,

        @SerializedName("meta_type")
        val metaType: ContentModeration? = null,

        /** Whether the visitor picks a department from the suggestions. */
        @SerializedName("department_selection")
        val departmentSelection: Boolean? = null,

        /** The alert that the system (not an operator) raised about the message. */
        @SerializedName("system_alert")
        val systemAlert: JsonElement? = null,

        /** Plain answers offered to the visitor. */
        @SerializedName("options")
        val options: List<String>? = null,

        /** The place that a location card shows. */
        @SerializedName("location")
        val location: JsonElement? = null,

        /** The visitor's picked address, whose label the location card's button shows. */
        @SerializedName("address")
        val address: Address? = null,
    ) {
        /** A picked address. */
        data class Address(
            @SerializedName("label")
            var label: String? = null
        )

        /**
         * @purpose Content moderation flag of a message.
         */
        enum class ContentModeration {
            /**
             * Reached through Meta.metaType, where the three JSON strings map onto the three
             * constants. Code that switches on metaType must also handle null, which is the value
             * when the key is absent.
             */
            @SerializedName("content_moderation_warning")
            ContentModerationWaring,

            @SerializedName("content_moderation_close")
            ContentModerationClose,

            @SerializedName("content_moderation_block")
            ContentModerationBlock,
        }

        // Both properties are non-null in Kotlin and have no defaults, so a Kotlin caller must
        // pass text and acknowledgement. They are vars and can be replaced after construction.
        data class HandOffConfiguration(
            @SerializedName("text")
            var text: String,

            @SerializedName("ack")
            var acknowledgement: String,
        )

        // Describes the input the visitor is asked for. values is the only property without a
        // default, so every Kotlin construction must pass a list. options and timeSlots are left
        // as raw JsonElements for later parsing. maximumSelection and minimumSelection default to
        // 0 when built in Kotlin without them.
        data class InputCard(
            @SerializedName("placeholder")
            var placeholder: String? = null,

            @SerializedName("type")
            var type: MessageType? = null,

            @SerializedName("error")
            var error: List<String>? = null,

            @SerializedName("options")
            var options: JsonElement? = null,

            @SerializedName("level")
            var level: Int? = null,

            @SerializedName("max_selection")
            var maximumSelection: Int = 0,

            @SerializedName("min_selection")
            var minimumSelection: Int = 0,

            @SerializedName("time")
            var isTime: Boolean? = null,

            @SerializedName("tz")
            var isTimeZone: Boolean? = null,

            @SerializedName("to")
            var to: String? = null,

            @SerializedName("from")
            var from: String? = null,

            @SerializedName("format")
            var format: String? = null,

            @SerializedName("timeformat")
            var timeFormat: String? = null,

            @SerializedName("slots")
            var timeSlots: JsonElement? = null,

            @SerializedName("values")
            var values: List<Any>,

            @SerializedName("radius")
            var radius: String? = null,

            @SerializedName("label")
            var label: String? = null,

            @SerializedName("lat")
            var latitude: String? = null,

            @SerializedName("lng")
            var longitude: String? = null,

            @SerializedName("value")
            var value: String? = null,

            @SerializedName("country_code")
            var countryCode: String? = null,

            @SerializedName("multiple")
            var isMultiple: Boolean? = null,

            @SerializedName("select_label")
            var selectLabel: String? = null,
        )

        /**
         * @purpose Card to be displayed for a bot message
         */
        data class DisplayCard(
            @SerializedName("image")
            var image: String? = null,

            @SerializedName("image_position")
            var imagePosition: ImagePosition? = null,

            @SerializedName("type")
            var type: MessageType? = null,

            @SerializedName("elements")
            var elements: List<Element>? = null,

            @SerializedName("links")
            var links: List<Link>? = null,

            @SerializedName("actions")
            var actions: List<Action>? = null,

            @SerializedName("url")
            var url: String? = null,

            @SerializedName("description")
            var description: String? = null,

            @SerializedName("articles")
            var articles: List<Any>? = null,

            /**
             * @purpose Validation of the user input
             */
            @SerializedName("validate")
            var validation: InputValidation? = null,

            @SerializedName("hide_label")
            var isHideLabel: Boolean? = null,

            @SerializedName("title")
            var title: String? = null,

            @SerializedName("subtitle")
            var subTitle: String? = null,

            @SerializedName("phrases")
            var phrases: List<Phrase>? = null,

            @SerializedName("link_info")
            var linkInfo: LinkInfo? = null,
        ) {
            // Holds the format and error text for a display card's input, and both are required
            // vars. validate reads only format, while error is not read in this class.
            data class InputValidation(
                @SerializedName("format")
                var format: String,

                @SerializedName("error")
                var error: String,
            ) {
                /**
                 * @purpose Validates the visitor input against the format
                 */
                fun validate(visitorInput: String): Boolean {
                    // Fixed format names are handled first and return at once. Any format string
                    // not listed here falls through to the digit-length rule and then the length
                    // rule below.
                    when (format) {
                        "email" -> {
                            return Patterns.EMAIL_ADDRESS.matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "phoneno" -> {
                            // Accepts one of two shapes. The first is an optional country code of
                            // one to three digits with an optional plus, then groups of 3, 3 and 4
                            // or 5 digits with optional separators, an optional opening bracket
                            // and an optional " x" extension. The second is a bare run of 8 to 11
                            // digits. For example, "555-123-4567" and "12345678" match, but
                            // "12345" does not.
                            return Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))")
                                .matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "website" -> {
                            // Uses the same trim, then Android's WEB_URL pattern, whose scheme
                            // part is optional, so a bare domain can also pass.
                            return Patterns.WEB_URL.matcher(visitorInput.trim { it <= ' ' }).matches()
                        }
                        "name" -> {
                            // Accepts any input for the name format, with no trimming and no
                            // length check.
                            return true
                        }
                        "number" -> {
                            // The trimmed input must be all digits. TextUtils.isDigitsOnly returns
                            // true when there are no characters, so blank input passes here.
                            return TextUtils.isDigitsOnly(visitorInput.trim { it <= ' ' })
                        }
                    }

                    // Digits only, with the length limited to "max" or "min-max"
                    val digitsPattern = LengthMatcher.digitsLengthPattern
                    // Builds a new LengthMatcher on each call, and its matcher field is assigned
                    // on the next line.
                    val digitsMatcher = LengthMatcher(digitsPattern)
                    // The pattern is applied to the format string, not to the visitor input, so
                    // the limits come from the card's format.
                    digitsMatcher.matcher = digitsPattern.matcher(format)
                    if (digitsMatcher.matcher.matches()) {
                        // Reading group(1) is valid only after matches() has returned true, which
                        // is why this read sits inside the branch.
                        val limitRange: String = digitsMatcher.matcher.group(1)
                        val min: Int
                        val max: Int
                        // A "-" marks a range. For a limit of "3-5", the parts "3" and "5" go
                        // through strToInt into min and max. Without a dash, a limit of "5" gives
                        // max 5 and min 0.
                        if (limitRange.contains("-")) {
                            // Splits on the regex "-" and drops trailing empty parts. Only the
                            // first two parts are read, so "1-2-3" uses 1 and 2.
                            val ranges = limitRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            min = ranges[0].trim { it <= ' ' }.strToInt()
                            max = ranges[1].trim { it <= ' ' }.strToInt()
                        } else {
                            max = limitRange.strToInt()
                            min = 0
                        }
                        // Unlike the number format, the input is not trimmed here, so a trailing
                        // space makes isDigitsOnly false. The range is inclusive at both ends:
                        // with min 3 and max 5, "1234" passes while "12" and "123456" fail. If max
                        // comes out below min, the range is empty and every input fails.
                        return TextUtils.isDigitsOnly(visitorInput) && visitorInput.length in min..max
                    }

                    // Any text, with the length limited to "max" or "min-max"
                    val lengthPattern = LengthMatcher.lengthPattern
                    // This rule is tried only when the digits pattern did not match format, so a
                    // format matching both patterns is treated as digits-only.
                    val lengthMatcher = LengthMatcher(lengthPattern)
                    lengthMatcher.matcher = lengthPattern.matcher(format)
                    if (lengthMatcher.matcher.matches()) {
                        // As in the digits branch, group(1) is read only after matches() has
                        // succeeded.
                        val limitRange: String = lengthMatcher.matcher.group(1)
                        val min: Int
                        val max: Int
                        // Parses the limit the same way as the digits branch: "2-10" gives min 2
                        // and max 10, and a lone "10" gives min 0 and max 10.
                        if (limitRange.contains("-")) {
                            val ranges = limitRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            min = ranges[0].trim { it <= ' ' }.strToInt()
                            max = ranges[1].trim { it <= ' ' }.strToInt()
                        } else {
                            max = limitRange.strToInt()
                            min = 0
                        }
                        // Any characters count, measured as String.length before any trimming, so
                        // surrounding spaces are included. With min 2 and max 10, "hi" passes,
                        // while "h" and an eleven-character input fail.
                        return visitorInput.length in min..max
                    }
                    // A format that is neither a known name nor a match for either length rule
                    // accepts every input.
                    return true
                }
            }

            // Holds details of a linked page as the card carries them. Every property is optional
            // and may be null.
            data class LinkInfo(
                @SerializedName("thumbnail_url")
                var thumbnailUrl: String? = null,

                @SerializedName("title")
                var title: String? = null,

                @SerializedName("favicon_link")
                var favIconLink: String? = null,

                @SerializedName("provider_url")
                var providerUrl: String? = null,

                @SerializedName("provider_name")
                var providerName: String? = null,

                @SerializedName("url")
                var url: String? = null,
            )

            // Represents one phrase in DisplayCard.phrases. text is its only property and may be
            // null.
            data class Phrase(
                @SerializedName("text")
                var text: String? = null,
            )

            // Represents an item in DisplayCard.elements. Each element can carry its own actions,
            // separate from the card-level DisplayCard.actions.
            data class Element(
                @SerializedName("id")
                var id: String? = null,

                @SerializedName("image")
                var image: String? = null,

                @SerializedName("title")
                var title: String? = null,

                @SerializedName("subtitle")
                var subTitle: String? = null,

                @SerializedName("actions")
                var actions: List<Action>? = null,
            )

            /**
             * @purpose Position of the display image in the card
             */
            enum class ImagePosition {
                /**
                 * Gson maps the JSON strings "fit" and "fill" to these constants for
                 * DisplayCard.imagePosition.
                 */
                @SerializedName("fit")
                Fit,

                @SerializedName("fill")
                Fill,
            }

            // type is a free string rather than an enum, so callers compare it as text.
            // clientActionName is read from the key "clientaction_name".
            data class Action(
                @SerializedName("label")
                var label: String? = null,

                @SerializedName("name")
                var name: String? = null,

                @SerializedName("type")
                var type: String? = null,

                @SerializedName("link")
                var link: String? = null,

                @SerializedName("clientaction_name")
                var clientActionName: String? = null,
            )

            // Represents an entry of DisplayCard.links. text, url and icon are all plain optional
            // strings.
            data class Link(
                @SerializedName("text")
                var text: String? = null,

                @SerializedName("url")
                var url: String? = null,

                @SerializedName("icon")
                var icon: String? = null,
            )
        }

        // Holds typed card content from Meta.cardData. type is a free string, and value groups
        // optional image, coordinate, state and street fields.
        data class CardData(
            @SerializedName("type")
            var type: String? = null,

            @SerializedName("value")
            var value: Value? = null,

        ) {
            /**
             * Coordinates are kept as strings, as in InputCard.latitude and longitude, so callers
             * must parse them before any numeric use.
             */
            data class Value(
                @SerializedName("image")
                var image: String? = null,

                @SerializedName("lat")
                var latitude: String? = null,

                @SerializedName("lng")
                var longitude: String? = null,

                @SerializedName("state")
                var state: String? = null,

                @SerializedName("street")
                var street: String? = null,
            )
        }

        // Holds the Meta copy helper. Because it is an extension declared in a companion, Kotlin
        // code must import it as Message.Meta.Companion.withFormMessage or call it inside
        // with(Meta).
        companion object {
            /**
             * Java sees this as the static method Meta.copyWithIsFormMessage(meta, flag). The
             * result is a new Meta, and the receiver is left unchanged.
             */
            @JvmStatic
            @JvmName("copyWithIsFormMessage")
            fun Meta.withFormMessage(isFormMessage: Boolean): Meta = copy(isFormMessage = isFormMessage)
        }
    }

    /**
     * @purpose Represents the attached file or image for a message.
     */
    data class Attachment(
        @SerializedName("mode")
        val mode: String? = null,

        @SerializedName("fileId")
        val fileId: String? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("attachment_id")
        val attachmentId: String? = null,

        @SerializedName("content")
        val content: String? = null,

        @SerializedName("blur_image")
        val blurImage: String? = null,

        @SerializedName("size")
        val size: Long = 0,

        @SerializedName("name")
        val fileName: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("dimensions")
        val dimensions: Dimension? = null,

        @SerializedName("operation_user")
        val operationUser: User? = null,

        @SerializedName("user_list")
        val userList: JsonObject? = null,

        @SerializedName("transferdetails")
        val transferDetails: JsonObject? = null,

        @SerializedName("hideemailview")
        val hideEmailView: String? = null,

        @SerializedName("ratingmessage")
        val ratingMessage: String? = null,

        @SerializedName("rating")
        val rating: Int? = null,

        @SerializedName("msg_time")
        val messageTime: Long? = null,

        @SerializedName("time")
        val time: Long? = null,

        @SerializedName("userid")
        val userId: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("rejected_users")
        val rejectedUsers: String? = null,
    ) {
        // Gives the size of an attachment as nullable Doubles, so callers must handle a missing
        // height or width.
        data class Dimension(
            @SerializedName("height")
            val height: Double? = null,

            @SerializedName("width")
            val width: Double? = null,
        )
    }

    // Holds copy helpers for Message. Each returns a new instance and leaves its argument
    // unchanged, and as with withMeta, the copy's cachedText is reset to null.
    companion object {
        /**
         * Java calls this as Message.copyWithIsBot(message, flag). Setting isBot to true makes
         * isBotInputMessage true whenever the meta's input card has a type.
         */
        @JvmStatic
        @JvmName("copyWithIsBot")
        fun Message.withIsBot(isBot: Boolean): Message = copy(isBot = isBot)

        /** withMeta for Java callers, with the message as the first argument. */
        @JvmStatic
        fun copyWithMeta(message: Message, meta: Meta?): Message = message.withMeta(meta)
    }
}
