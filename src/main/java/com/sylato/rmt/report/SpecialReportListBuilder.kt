/*
 * Flattens a special-report model into one ordered list of row bundles, plus top-tab anchors and
 * header data, all packed into the Bundle that createArguments returns. Rows go in order: a
 * carousel header pair or else a static banner, then for each group a title, its articles and a
 * more button. The filtered rows from each call pile up in bundles, which getPageArguments exposes
 * until clearPages empties it.
 */
package com.sylato.rmt.report

import android.os.Bundle
import com.sylato.rmt.extensions.articleTypeFromTag
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.parseColorOrDefault
import com.sylato.rmt.main.PageArgumentsProvider
import com.sylato.rmt.main.PageDirection
import com.sylato.rmt.main.NewsListBundler
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.NewsListDataModel

class SpecialReportListBuilder : PageArgumentsProvider {
   /**
    * Accumulates filtered rows across every createArguments call; only clearPages resets it.
    */
   private val bundles = ArrayList<Bundle>()

   override fun clearPages() {
      super.clearPages()
      bundles.clear()
   }

   override fun createArguments(
      model: NewsListDataModel,
      receiverId: String,
      fetchDataType: PageDirection
   ): Bundle {
      val args = Bundle()
      val contentBundles = ArrayList<Bundle>()
      val topTabsBundles = ArrayList<Bundle>()
      val groups = model.groups
      val carousel = model.carousel

      // Only a non-empty carousel list yields an InsertTop row followed by a banner row;
      // carouselBundle holds the InsertTop bundle, or null.
      val carouselBundle = carousel?.list?.takeIf { it.isNotEmpty() }?.let {
         Bundle().apply {
            putInt("i_item_ui_type_key", ReportItemType.InsertTop.itemType)
         }.also {
            contentBundles.add(it)
            val bannerBundle = Bundle().apply {
               // banner and padding
               val headerStyle = model.headerStyle
               headerStyle?.bgColor?.also { bgColor ->
                  // an unparsable color leaves the key unset
                  runCatching {
                     putInt(
                        "i_banner_bg_color_key",
                        parseColorOrDefault(bgColor)
                     )
                  }
               }
               putAll(NewsDataModel.modelToCarouselBundle(model.carousel, receiverId))
            }
            contentBundles.add(bannerBundle)
         }
      }

      // The static banner is a fallback used only when there are no carousel rows, and only when
      // its image URL is not blank.
      if (carouselBundle == null) {
         val headerStyle = model.headerStyle
         val bannerItem = headerStyle?.banner?.imgUrl?.takeIf { it.isNotBlank() }?.let {
            Bundle().apply {
               // banner and padding
               logInfo("headerStyle?.banner?.url: ${model.headerStyle?.banner?.imgUrl}")
               putString("topic_banner_url_key", model.headerStyle?.banner?.imgUrl)
               putString("topic_banner_title_key", model.reportInfo?.title)
               putString("s_item_event_receiver_id_key", receiverId)
               putInt("i_item_ui_type_key", ReportItemType.Banner.itemType)
            }
         }
         if (bannerItem != null) {
            contentBundles.add(bannerItem)
         }
      }

      groups?.takeIf { it.isNotEmpty() }?.forEach { item ->
         if(item != null){
         // Groups whose news list is null or empty add nothing, not even a title or a more button.
         if (item.groupNewsList?.isEmpty() != false) {
            return@forEach
         }
          // The title row and its top tab are skipped when title is null or when hideGroups equals
          // "Y" exactly; the group's articles and more button are still added.
          item.title?.takeIf {
              model.hideGroups?.takeIf { it.isNotBlank() }?.apply {
                  if (model.hideGroups == "Y"){
                      return@takeIf false
                  }
              }
              true
          }?.apply {
              contentBundles.add(
                 ReportItemType.GroupTitleItem.buildBundle().apply {
                    // group Title
                    putString("s_group_title_key", item.title)
                 })
              topTabsBundles.add(Bundle().apply {
                 putString("s_top_tab_title_key", item.title)
                 // The tab stores the index of the title row just added; with the carousel pair at
                 // 0 and 1, the first title sits at 2.
                 putInt("i_top_tab_skip_position_key", contentBundles.size - 1)
              })
          }
         item.groupNewsList.size
         // Null entries, and entries for which articleTypeFromTag gives null, produce no row.
         item.groupNewsList.forEach { news ->
            news?.let { newsModel ->
               articleTypeFromTag(newsModel.itemType, null)?.toInt()?.also { articleType ->
                  contentBundles.add(
                     Bundle().apply {
                        // group list
                        putInt("i_item_ui_type_key", articleType)
                        putString("s_item_event_receiver_id_key", receiverId)
                        putAll(NewsDataModel.modelToArticleBundle(newsModel))
                     })
               }
            }
         }
         // more btn
         contentBundles.add(
            Bundle().apply {
               // more btn
               putString("s_more_api_url", item.more?.apiUrl)
               // The more button is added even when more or its apiUrl is null, and then stores a
               // null URL.
               putString("s_item_event_receiver_id_key", receiverId)
               putInt("i_item_ui_type_key", ReportItemType.MoreBtnItem.itemType)
            })
      }
      } ?: contentBundles.add(Bundle().apply {
         // Reached only when groups is null or empty, because the safe-call chain then yields null
         // instead of Unit.
         putInt("i_item_ui_type_key", 0)
      })
      args.putParcelableArrayList("pal_news_list_content_key", contentBundles)
      // The pager key gets only this call's filtered rows, or null when filterArticles returns
      // null, while bundles keeps the running total.
      NewsListBundler.filterArticles(contentBundles)?.apply {
         bundles.addAll(this)
      }.also {
         args.putParcelableArrayList("pa_news_pager_list_key", it)
      }
      args.putParcelableArrayList("pal_special_report_group_tab_key", topTabsBundles)
      args.putParcelable(
         "p_special_report_header_style_key",
         model.headerStyle
      )
      args.putParcelableArrayList("pal_news_gallery_list_key",
         model.carousel?.list)

      // p_block_info_model_key
      args.putParcelable(
         "p_block_info_model_key",
         model.blockInfo
      )
      // sal_block_stat_show_urls
      args.putStringArrayList(
         "sal_block_stat_show_urls",
         model.statShowUrls
      )
      // p_share_info_obj_key
      args.putParcelable(
         "p_share_info_obj_key",
         model.shareInfo
      )

      return args
   }

   /**
    * Returns the live list, so later calls and clearPages change what the caller holds.
    */
   override fun getPageArguments(): ArrayList<Bundle> = bundles


}
