package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the live-chat server's help articles, which the chat SDK's article screens call
 * (app/articles/ArticleFetchThread, CategorySyncTask, VoteTask, app/articles2/ArticleLoadTask): the
 * articles of the table "chat_articles" (id, title, content, category_id, category_name and the
 * counts viewed, liked, disliked), listed by category or by a search (every word in the title or the content), their categories, one article
 * with its content, and the visitors' views and votes.
 */
class ChatArticlesRoutes : Routes {
    override fun register(server: StubServer) {
        val articles = server.db.table("chat_articles")
        server.route("GET", "chat.example", "visitor/v2/{portal}/articles") { call ->
            val category = call.query["category_id"]
            val words = call.query["search_query"]?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }
            val limit = call.query["limit"]?.toInt() ?: Int.MAX_VALUE
            val found = articles.values.filter { article ->
                (category == null || article.str("category_id") == category) &&
                    (words == null || words.all { word ->
                        article.str("title").lowercase().contains(word) || article.str("content").lowercase().contains(word)
                    })
            }.take(limit)
            Reply.ok(list(found.map { shape(it, false) }))
        }
        server.route("GET", "chat.example", "visitor/v2/{portal}/articles/{id}") { call ->
            val article = articles[call.params["id"]] ?: return@route Reply.error(404, "no article")
            Reply.ok(JsonObject().apply {
                addProperty("object", "article")
                add("data", shape(article, true))
            })
        }
        server.route("GET", "chat.example", "visitor/v2/{portal}/articlecategories") { _ ->
            val categories = articles.values.groupBy { it.str("category_id") }.map { (id, items) ->
                JsonObject().apply {
                    addProperty("id", id)
                    addProperty("name", items.first().str("category_name"))
                    addProperty("articles_count", items.size)
                }
            }
            Reply.ok(list(categories))
        }
        server.route("POST", "chat.example", "visitor/v2/{portal}/articles/{id}/{action}") { call ->
            val article = articles[call.params["id"]] ?: return@route Reply.error(404, "no article")
            val action = call.params["action"]!!
            if (action !in listOf("viewed", "liked", "disliked")) return@route Reply.error(400, "unknown action")
            synchronized(article) {
                article.addProperty(action, (article.get(action)?.asInt ?: 0) + 1)
            }
            Reply.ok(JsonObject().apply { add("data", stats(article)) })
        }
    }

    private fun list(items: List<JsonObject>) = JsonObject().apply {
        addProperty("object", "list")
        add("data", JsonArray().apply { items.forEach { add(it) } })
    }

    private fun stats(article: JsonObject) = JsonObject().apply {
        for (key in listOf("viewed", "liked", "disliked")) addProperty(key, article.get(key)?.asInt ?: 0)
    }

    /** An article as the SDK's Article(Hashtable) reads it; the content only for one article. */
    private fun shape(article: JsonObject, withContent: Boolean) = JsonObject().apply {
        addProperty("id", article.str("id"))
        addProperty("title", article.str("title"))
        if (withContent) addProperty("content", article.str("content"))
        add("category", JsonObject().apply {
            addProperty("id", article.str("category_id"))
            addProperty("name", article.str("category_name"))
        })
        add("stats", stats(article))
    }
}
