/*
 * Shows news entries as rows with subject, reference date, remarks, a day-and-month tag with a
 * separate year, and an attachment icon. The reference date is parsed to fill the tag and year;
 * the text fields are set before parsing so they still show when the date cannot be parsed.
 * Tapping a visible attachment icon opens PDFActivity with the entry's download path and subject.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.NewsModel;
import com.calvevia.schoolparent.Activity.PDFActivity;
import com.calvevia.schoolparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held as passed in, not copied; getItemCount and each bind read it directly.
     */
    public ArrayList<NewsModel> newsModels;


    public NewsAdapter(Activity activity, ArrayList<NewsModel> newsModels) {
        this.activity = activity;
        this.newsModels = newsModels;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_adapter, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Set ahead of the parse so a row with a bad date still shows its subject, date and
        // remarks.
        holder.tvSubject.setText(newsModels.get(position).getSubject());
        holder.tvDate.setText(newsModels.get(position).getRefDate());
        holder.tvRemarks.setText(newsModels.get(position).getReMarks());

        // RefDate is expected as dd/MM/yyyy. For example, "05/08/2021" gives the tag "05\nAug" and
        // the year "2021"; the month name follows the device locale. On a ParseException the tag
        // and year are cleared and the attachment icon is hidden for this row.
        String dateString = newsModels.get(position).getRefDate();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = df.parse(dateString);
            String dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", date);
            String day = (String) android.text.format.DateFormat.format("dd", date);
            String monthString = (String) android.text.format.DateFormat.format("MMM", date);
            String year = (String) android.text.format.DateFormat.format("yyyy", date);
            holder.tvDateTag.setText(day + "\n" + monthString);
            holder.tvDateYear.setText(year);
            holder.tvSubject.setText(newsModels.get(position).getSubject());
            holder.tvDate.setText(newsModels.get(position).getRefDate());
            holder.tvRemarks.setText(newsModels.get(position).getReMarks());

            // The icon shows only for a non-empty download path, which must not be null; INVISIBLE
            // keeps its space so rows stay aligned either way.
            if (!newsModels.get(position).getDownloadpath().isEmpty()) {
                holder.ivWebview.setVisibility(View.VISIBLE);
            } else {
                holder.ivWebview.setVisibility(View.INVISIBLE);
            }

            // The listener reads the list at the position given to this bind and sends the path
            // and subject under the extra keys "URL" and "SUBJECT"; FLAG_ACTIVITY_NEW_TASK starts
            // the screen in a new task.
            holder.ivWebview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PDFActivity.class);
                    intent.putExtra("URL", newsModels.get(position).getDownloadpath());
                    intent.putExtra("SUBJECT", newsModels.get(position).getSubject());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDateTag.setText("");
            holder.tvDateYear.setText("");
            holder.ivWebview.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return newsModels.size();
    }

    /**
     * The constructor looks up six views once per inflated row so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvDate, tvRemarks, tvStatus, tvDateTag, tvDateYear, tvMore;
        ImageView ivWebview;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
            tvDateTag = (TextView) itemView.findViewById(R.id.tvDateTag);
            tvDateYear = (TextView) itemView.findViewById(R.id.tvDateYear);
            ivWebview = (ImageView) itemView.findViewById(R.id.ivWebview);
        }
    }

}
