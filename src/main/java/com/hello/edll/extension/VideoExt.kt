/*
 * Helpers that order video search entries by id and keep only entries with status 3.
 */
package com.hello.edll.extension

import com.hello.xiuzcommonlibrary.bean.VideoClassData

/**
 * Returns a new list sorted ascending by id; equal ids keep their input order.
 */
fun List<VideoClassData.DataBean.SearchListsBean>.sortVideo()=
    this.sortedWith(Comparator{p1,p2-> (p1.id - p2.id)})

//取出来正片
fun List<VideoClassData.DataBean.SearchListsBean>.removeUnlessVideo():List<VideoClassData.DataBean.SearchListsBean>{
    return ArrayList<VideoClassData.DataBean.SearchListsBean>().toMutableList().apply {
        this@removeUnlessVideo.forEach {
            if (it.status == 3){
                this.add(it)
            }
        }
    }
}
