/*
 * Holds update data in three parts: an event, a banner list and an announcement, each a static
 * nested class with getters, plus an outer updatedAt. Only Banners can be filled in by code,
 * through setBanners, and init_Banners gives callers a fresh empty one.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

/**
 * 服务器更新信息：活动、首页banners、公告
 */
public class EventInfo {
	
	private String updatedAt;
	
	/** 活动 */
	private Event event;
	
	/** 首页banners */
	private List<Banners> banners;
	
	/** 公告 */
	private Announcement announcement;

	public String getUpdatedAt() {
		return updatedAt;
	}

	public Event getEvent() {
		return event;
	}

	public List<Banners> getBanners() {
		return banners;
	}

	public Announcement getAnnouncement() {
		return announcement;
	}
	
	public Banners init_Banners() {
		// Banners is a static nested class, so creating one needs no state from this EventInfo.
		return new Banners();
	}
	
	/**
	 * 活动：在 startAt 与 endAt 之间显示活动页
	 */
	public static class Event {
		
		/**
		 * Event's fields have getters only, and nothing in this class assigns them.
		 */
		private String id;
		
		/** coupon */
		private String type;
		
		/** 活动图片 */
		private String imgUrl;
		
		/** 领取按钮图片 */
		private String buttonUrl;
		
		/**
		 * startAt and endAt are Strings, so any comparison with the current time must parse them
		 * first.
		 */
		private String startAt;
		
		private String endAt;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getButtonUrl() {
			return buttonUrl;
		}

		public String getStartAt() {
			return startAt;
		}

		public String getEndAt() {
			return endAt;
		}
	}
	
	/**
	 * 首页banner
	 */
	public static class Banners {
		
		private String id;
		
		/** coupon / tutorial */
		private String type;
		
		private String imgUrl;
		
		/** 本地默认图片（服务器无数据时使用） */
		private int local_drawable_id;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public int getLocal_drawable_id() {
			return local_drawable_id;
		}
		
		/**
		 * Sets all four fields at once, so a banner built in code can carry both an image URL and
		 * a local drawable id.
		 */
		public void setBanners(String id, String imgUrl, String type, int local_drawable_id) {
			this.id = id;
			this.imgUrl = imgUrl;
			this.type = type;
			this.local_drawable_id = local_drawable_id;
		}
	}
	
	/**
	 * 公告：每个 updatedAt 只显示一次
	 */
	public static class Announcement {
		
		private String content;
		
		/**
		 * This updatedAt is separate from the outer EventInfo updatedAt.
		 */
		private String updatedAt;

		public String getContent() {
			return content;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}
	}

}
